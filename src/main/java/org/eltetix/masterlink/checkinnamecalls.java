/*
 * Builds a check-in list of contacts with their session counts for the current date, shows it in a
 * scroll view, and downloads data from the server first when needed. _loadcheckinlist calls
 * _querytables, which shows a progress dialog and sends an encrypted request when a table is due.
 * The job-done handlers then parse the XML reply and call _buildcheckinlist. Desktop replies go to
 * the ParserDesktop handlers, which insert ArkContact and SessionDefinition rows using ids stored
 * by the start-element handler for the matching end element. _buildlist fills the shared _listrs
 * recordset that _buildcheckinlist formats.
 */
package org.eltetix.masterlink;

import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SaxParser;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

public class checkinnamecalls {
	/**
	 * Single instance through which the static methods reach the other modules' fields.
	 */
	private static checkinnamecalls mostCurrent = new checkinnamecalls();
	public static SaxParser _parser1 = null;
	/**
	 * Id from the most recent "name" start element, consumed when its end element inserts the
	 * ArkContact row.
	 */
	public static int _currentarkcontactid = 0;
	/**
	 * Id and type from the most recent "session" start element, used by its end element to insert
	 * the SessionDefinition row.
	 */
	public static int _currentsessiondefinitionid = 0;
	public static String _currentsessiondefinitiontype = "";
	/**
	 * Incremented once per inserted session row, so display order follows XML order, e.g. the
	 * third session element gets order 3.
	 */
	public static int _sessiondefinitiondisplayorder = 0;
	/**
	 * Incremented once per inserted contact row; starts at zero per desktop download, so the first
	 * contact gets CheckInListDisplayOrder 1.
	 */
	public static int _currentarkcontactdisplayorder = 0;
	/**
	 * Replaced by each _buildlist call with the select result, which may be null.
	 */
	public static recordsetmtt _listrs = null;
	public Common __c = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public checkinentrycalls _checkinentrycalls = null;
	public reportoptioncalls _reportoptioncalls = null;
	public reportlistcalls _reportlistcalls = null;
	public starter _starter = null;
	public reportoption _reportoption = null;
	public arkcalls _arkcalls = null;
	public setupscreen _setupscreen = null;
	public mtt _mtt = null;
	public httpinterface _httpinterface = null;
	public bookname _bookname = null;
	public booknamecalls _booknamecalls = null;
	public bookoption _bookoption = null;
	public booksectionlist _booksectionlist = null;
	public booksectionlistcalls _booksectionlistcalls = null;
	public bookunitlist _bookunitlist = null;
	public bookunitlistcalls _bookunitlistcalls = null;
	public checkinentry _checkinentry = null;
	public checkinname _checkinname = null;
	public checkinoption _checkinoption = null;
	public individualdetail _individualdetail = null;
	public individualdetailcalls _individualdetailcalls = null;
	public individuallist _individuallist = null;
	public individualoption _individualoption = null;
	public individualoptioncalls _individualoptioncalls = null;
	public maincalls _maincalls = null;
	public newindividual _newindividual = null;
	public newindividualcalls _newindividualcalls = null;
	public reportlist _reportlist = null;
	public scrollviews _scrollviews = null;
	public setupscreencalls _setupscreencalls = null;
	public httputils2service _httputils2service = null;

	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	public static String _buildcheckinlist(BA ba, ScrollViewWrapper sv) throws Exception {
		_buildlist(ba);
		// When the select returned null, nothing is drawn and the scroll view keeps its contents.
		if (checkinnamecalls._listrs != null) {
			// Desktop rows already carry ArkContactName; otherwise compose it from the individual's names
			if (mostCurrent._httpinterface._getparameter(ba, "OrgID").equals("Desktop") == false) {
				checkinnamecalls._listrs._movefirst();
				while (checkinnamecalls._listrs._eof() == false) {
					// Exact match with two spaces between the words; any other setting gives the
					// "Last, First" form.
					if (mostCurrent._individualoptioncalls._nameorder.equals("First Name  Last Name")) {
						// For first name "Ann" and last name "Lee" this stores "Ann Lee"; the else
						// branch stores "Lee, Ann".
						checkinnamecalls._listrs._setcolumncurrfn("ArkContactName", (byte[]) Common.Null, 0.0,
								mostCurrent._mtt._getfieldstr(ba, checkinnamecalls._listrs, "IndividualFirstName")
										+ " " + mostCurrent._mtt._getfieldstr(ba, checkinnamecalls._listrs,
												"IndividualLastName"));
					} else {
						checkinnamecalls._listrs._setcolumncurrfn("ArkContactName", (byte[]) Common.Null, 0.0,
								mostCurrent._mtt._getfieldstr(ba, checkinnamecalls._listrs, "IndividualLastName")
										+ ", " + mostCurrent._mtt._getfieldstr(ba, checkinnamecalls._listrs,
												"IndividualFirstName"));
					}
					checkinnamecalls._listrs._movenext();
				}
			}
			String[] cols = {"SessCount", "ArkContactName"};
			// The count column is fixed at 20 dip and the name column takes the rest of the view's
			// width.
			int[] widths = {Common.DipToCurrent(20), sv.getWidth() - Common.DipToCurrent(20)};
			checkinnamecalls._listrs._setcolumntype(cols[0], mostCurrent._mtt._typeinteger);
			checkinnamecalls._listrs._setcolumntype(cols[1], mostCurrent._mtt._typestring);
			// Rows are keyed by ArkContactID, and a tapped cell is passed to _cellcheckinlist.
			mostCurrent._scrollviews._buildcolumns(ba, checkinnamecalls._listrs, "ArkContactID", cols, 2, widths,
					mostCurrent._maincalls._rowheight, sv, "cellcheckinlist", 20);
		}
		return "";
	}

	/**
	 * A subquery selects the ArkContactSession rows for the current date, and the outer query
	 * counts them per contact as SessCount.
	 */
	public static String _buildlist(BA ba) throws Exception {
		dbmanager db = new dbmanager();
		dbmanager dbsub = new dbmanager();
		mostCurrent._mtt._initdb(ba, db);
		mostCurrent._mtt._initdb(ba, dbsub);
		dbsub._selectfield("ArkContactSessionID", "", "");
		dbsub._selectfield("ArkContactID", "", "");
		dbsub._andcondition("ArkContactSessionDate", mostCurrent._mtt._currdate, "=", "");
		dbsub._addtable("ArkContactSession", "");
		mostCurrent._mtt._initdb(ba, db);
		db._selectfunction("ArkContactSessionID", "SessCount", "COUNT", "ArkSession", "");
		db._selectfield("ArkContactID", "ArkContact", "");
		db._selectfield("ArkContactName", "", "");
		// Joins ArkContact to the subquery, aliased ArkSession, on ArkContactID, which is where
		// the ArkSession prefix of the COUNT comes from.
		db._tablejoinqry2("ArkContact", dbsub, "ArkContactID", "ArkSession", "");
		if (mostCurrent._httpinterface._getparameter(ba, "OrgID").equals("Desktop")) {
			// Only rows with a positive order are listed. The desktop parser numbers the rows it
			// inserts from 1, and the list is sorted by that number.
			db._andcondition("CheckInListDisplayOrder", 0, ">", "");
			db._groupfield("ArkContactName", "", "", "");
			db._groupfield("ArkContactID", "ArkContact", "", "");
			db._sortfield("CheckInListDisplayOrder", 0, "", "");
			checkinnamecalls._listrs = db._executeselect("", true, false);
		} else {
			String checklist = "";
			db._selectfield("IndividualFirstName", "", "");
			db._selectfield("IndividualLastName", "", "");
			// The filter saved by _checkinoptionsave; without the file an empty string is passed
			// on to _buildlistcommon.
			if (Common.File.Exists(mostCurrent._mtt._filefolder, "CheckinList.txt")) {
				checklist = Common.File.ReadString(mostCurrent._mtt._filefolder, "CheckinList.txt");
			}
			mostCurrent._individualoptioncalls._buildlistcommon(ba, checklist, db);
			// The name columns are grouped as well so they can be selected next to the COUNT
			// aggregate.
			db._groupfield("IndividualFirstName", "", "", "");
			db._groupfield("IndividualLastName", "", "", "");
			db._groupfield("ArkContactID", "ArkContact", "", "");
			checkinnamecalls._listrs = db._executeselect("", true, false);
		}
		return "";
	}

	public static String _buildoptionlist(BA ba, ScrollViewWrapper sv) throws Exception {
		mostCurrent._individualoptioncalls._buildoptions(ba, sv, "CheckinList.txt");
		return "";
	}

	/**
	 * The label's tag holds the row's contact ID and row index. The name is looked up so
	 * checkinentrycalls has both the current id and the current name. When no row matches, the
	 * previous name is kept while the id still changes.
	 */
	public static String _cellcheckinlist(BA ba, Object lbl, PanelWrapper pnl) throws Exception {
		scrollviews._rowcolbool obj = new scrollviews._rowcolbool();
		LabelWrapper lblW = new LabelWrapper();
		dbmanager db = new dbmanager();
		recordsetmtt rs;
		lblW = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) lbl);
		obj = ((scrollviews._rowcolbool) (lblW.getTag()));
		mostCurrent._checkinentrycalls._currentarkcontactid = obj.ID;
		mostCurrent._mtt._initdb(ba, db);
		db._selectfield("ArkContactName", "", "");
		db._andcondition("ArkContactID", obj.ID, "", "");
		rs = db._executeselect("ArkContact", true, false);
		if (rs != null) {
			if (rs._eof() == false) {
				mostCurrent._checkinentrycalls._currentarkcontactname = mostCurrent._mtt._getfieldstr(ba, rs, "ArkContactName");
			}
		}
		// Highlights the tapped row across both columns.
		mostCurrent._scrollviews._selectrow(ba, obj.Row, 2, pnl);
		return "";
	}

	/**
	 * Stores the option string built from the scroll view in CheckinList.txt, where _buildlist
	 * reads it as the list filter.
	 */
	public static String _checkinoptionsave(BA ba, ScrollViewWrapper sv) throws Exception {
		String rslt = "";
		rslt = mostCurrent._reportoptioncalls._buildreportarg(ba, sv);
		Common.File.WriteString(mostCurrent._mtt._filefolder, "CheckinList.txt", rslt);
		return "";
	}

	/**
	 * The "Parser1" prefix routes parse events to the _parser1_ handlers. These forward them to
	 * arkcalls, and the list is built only after parsing finishes.
	 */
	public static String _jobcheckindone(BA ba, httpjob j, ScrollViewWrapper sv) throws Exception {
		j._getstring();
		// Uses the process BA when one exists so the events reach this module's handlers.
		_parser1.Initialize(ba.processBA == null ? ba : ba.processBA);
		_parser1.Parse(j._getinputstream().getObject(), "Parser1");
		_buildcheckinlist(ba, sv);
		mostCurrent._mtt._progressdlghide(ba);
		return "";
	}

	public static String _jobdesktopdone(BA ba, httpjob j, ScrollViewWrapper sv) throws Exception {
		// Both counters restart so display orders begin at 1 on each desktop download.
		_sessiondefinitiondisplayorder = 0;
		_currentarkcontactdisplayorder = 0;
		_parser1.Initialize(ba.processBA == null ? ba : ba.processBA);
		_parser1.Parse(j._getinputstream().getObject(), "ParserDesktop");
		_buildcheckinlist(ba, sv);
		mostCurrent._mtt._progressdlghide(ba);
		return "";
	}

	public static String _loadcheckinlist(BA ba, ScrollViewWrapper sv) throws Exception {
		// Nothing is loaded until setup is complete.
		if (mostCurrent._arkcalls._setupdone(ba) == false) {
			return "";
		}
		// False means no table needed fetching, so the list is built from local data right away.
		// Otherwise it is built by the job-done handler after the reply arrives.
		if (_querytables(ba, checkinname.getObject()) == false) {
			_buildcheckinlist(ba, sv);
		}
		return "";
	}

	public static String _parser1_endelement(BA ba, String namespaceuri, String localname, StringBuilderWrapper sb)
			throws Exception {
		mostCurrent._arkcalls._parser1_endelement(ba, namespaceuri, localname, sb);
		return "";
	}

	public static String _parser1_startelement(BA ba, String namespaceuri, String localname, SaxParser.AttributesWrapper att)
			throws Exception {
		mostCurrent._arkcalls._parser1_startelement(ba, namespaceuri, localname, att);
		return "";
	}

	public static String _parserdesktop_endelement(BA ba, String namespaceuri, String localname, StringBuilderWrapper sb)
			throws Exception {
		dbmanager db = new dbmanager();
		mostCurrent._mtt._initdb(ba, db);
		// Index 0 is "name" and 1 is "session"; any other element is ignored.
		switch (BA.switchObjectToInt(localname, "name", "session")) {
		case 0:
			_currentarkcontactdisplayorder = _currentarkcontactdisplayorder + 1;
			db._insertfield("ArkContactID", _currentarkcontactid);
			// The element text becomes the contact name, paired with the id stored by the start
			// handler.
			db._insertfield("ArkContactName", sb.ToString());
			db._insertfield("CheckInListDisplayOrder", _currentarkcontactdisplayorder);
			db._executeinsert("ArkContact", true, false);
			break;
		case 1:
			_sessiondefinitiondisplayorder = _sessiondefinitiondisplayorder + 1;
			db._insertfield("SessionDefinitionID", _currentsessiondefinitionid);
			db._insertfield("SessionDefinitionType", _currentsessiondefinitiontype);
			db._insertfield("SessionDefinitionLabel", sb.ToString());
			db._insertfield("SessionDefinitionDisplayOrder", _sessiondefinitiondisplayorder);
			db._executeinsert("SessionDefinition", true, false);
			break;
		}
		return "";
	}

	public static String _parserdesktop_startelement(BA ba, String namespaceuri, String localname, SaxParser.AttributesWrapper att)
			throws Exception {
		dbmanager db = new dbmanager();
		mostCurrent._mtt._initdb(ba, db);
		switch (BA.switchObjectToInt(localname, "ark", "name", "session")) {
		case 0:
			// The check-in timestamp is only updated when the "dt" attribute is non-empty.
			if (mostCurrent._mtt._parserget(ba, att, "dt").equals("") == false) {
				mostCurrent._arkcalls._checkinupdatetimestamp = (long) (Double.parseDouble((mostCurrent._mtt._parserget(
						ba, att, "dt"))));
			}
			break;
		case 1:
			// Parsed as a double and then truncated, so "12.0" yields 12; a non-numeric id throws.
			_currentarkcontactid = (int) (Double.parseDouble((mostCurrent._mtt._parserget(ba, att, "id"))));
			break;
		case 2:
			_currentsessiondefinitionid = (int) (Double.parseDouble((mostCurrent._mtt._parserget(ba, att, "id"))));
			_currentsessiondefinitiontype = mostCurrent._mtt._parserget(ba, att, "type");
			break;
		}
		return "";
	}

	/**
	 * Resets the parser state and gives _listrs a fresh empty recordset.
	 */
	public static String _process_globals() throws Exception {
		checkinnamecalls._parser1 = new SaxParser();
		checkinnamecalls._currentarkcontactid = 0;
		checkinnamecalls._currentsessiondefinitionid = 0;
		checkinnamecalls._currentsessiondefinitiontype = "";
		checkinnamecalls._sessiondefinitiondisplayorder = 0;
		checkinnamecalls._currentarkcontactdisplayorder = 0;
		checkinnamecalls._listrs = new recordsetmtt();
		return "";
	}

	/**
	 * Returns false only when _buildtables reports no table to fetch. It returns true when setup
	 * is incomplete or when a request was sent.
	 */
	public static boolean _querytables(BA ba, Object module) throws Exception {
		boolean success = false;
		success = true;
		if (mostCurrent._arkcalls._setupdone(ba) == false) {
			return success;
		}
		String[] tableslist = {"Report", "Club", "CustomField", "Book", "Grade", "Groups", "GroupType",
				"TeamColor", "ArkContact", "SessionDefinition", "ArkContactSession"};
		String tabletoquery = mostCurrent._arkcalls._buildtables(ba, tableslist);
		if (tabletoquery.equals("")) {
			success = false;
		} else {
			// A different progress message is shown when only the session table is being
			// synchronized.
			if (tabletoquery.equals("ArkContactSession")) {
				mostCurrent._mtt._progressdlgshow(ba, "Synchronizing check-in...");
			} else {
				mostCurrent._mtt._progressdlgshow(ba, "Loading checkin list, Please Wait...");
			}
			// Desktop requests the whole list from checkinlist.php. Other setups send
			// polycommand.php the table name and the current date's short form.
			if (mostCurrent._httpinterface._getparameter(ba, "OrgID").equals("Desktop")) {
				mostCurrent._httpinterface._sendencryptrequest(ba, "JobDesktop", module, "checkinlist.php", "");
			} else {
				mostCurrent._httpinterface._sendencryptrequest(ba, "JobQueryTables", module, "polycommand.php",
						"&cmd=query&tables=" + tabletoquery + "&dt=" + mostCurrent._mtt._currdate._shortdate());
			}
		}
		return success;
	}
}

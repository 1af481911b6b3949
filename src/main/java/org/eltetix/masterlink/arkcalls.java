/*
 * Keeps a local database of contacts, books, sections, check-in sessions, reports and lookup lists
 * in step with a server. One build method per table creates that table only when it is absent,
 * _buildtables runs a chosen set of them and names the ones it created, and _querytables asks the
 * server for just those. The server's XML reply goes through the shared SAX parser, whose start-
 * and end-element handlers insert or update rows, carrying static counters and the current contact
 * and session IDs from one element to the next, and commit when the closing "ark" tag arrives.
 * _initapp sets the database path, marks both update timestamps unread with -1 and loads
 * connection parameters and flags from small text files, which the timestamp getters rely on.
 * _jobtest judges an HTTP reply and drops tables a failed job would leave half filled, and
 * _buildchoicesrs turns lookup tables into choice lists.
 */
package org.eltetix.masterlink;

import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.SaxParser;

import b4a.example.dateutils;

/**
 * Code module: all working state is static, and every method reaches the other modules through the
 * reference fields of the single mostCurrent instance.
 */
public class arkcalls {
    /**
     * The one instance whose module references (_mtt, _maincalls, _httpinterface and the rest) the
     * static methods use.
     */
    private static arkcalls mostCurrent = new arkcalls();

    /**
     * A code module has no instance object to hand out, so this always throws.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Shared SAX parser, created in _process_globals and initialized again before each reply is
     * parsed in _jobquerytables.
     */
    public static SaxParser _parser1 = null;
    /**
     * Row cell height and line width in pixels, computed in _initapp from dips; their sum becomes
     * the row height in _maincalls.
     */
    public static int _rowcellheight = 0;
    public static int _rowlinewidth = 0;
    /**
     * Cached update timestamps: -1 means not yet read from their file, and 1 is used when the file
     * is missing.
     */
    public static long _sectionupdatetimestamp = 0L;
    public static long _checkinupdatetimestamp = 0L;
    /**
     * Counter for generated IndividualCustomID values, raised once per "cu" element; only
     * _process_globals resets it.
     */
    public static int _currentindividualcustomid = 0;
    /**
     * Contact that later "achk", "asec" and "s" elements attach their rows to; set by "acdo",
     * "abdo" and "n" elements.
     */
    public static int _currentarkcontactid = 0;
    /**
     * Counters for generated ArkContactSection and ArkContactSession keys, raised once per
     * inserted row.
     */
    public static int _currentarkcontactsectionid = 0;
    public static int _currentarkcontactsessionid = 0;
    /**
     * Running display order shared by "acdo", "abdo" and "n" elements; each one takes the next
     * number.
     */
    public static int _currentarkcontactdisplayorder = 0;
    /**
     * True only when ToggleAll.txt, or the server's "config" element, holds exactly "true".
     */
    public static boolean _toggleall = false;
    /**
     * SessionDefinitionID of the dues session; 0 means none is known, and _setduescolumn then does
     * nothing.
     */
    public static int _duessessiondefinitionid = 0;
    /**
     * ID and type of the "session" element being parsed, saved at its start tag and written with
     * its text at its end tag.
     */
    public static int _currentsessiondefinitionid = 0;
    public static String _currentsessiondefinitiontype = "";
    /**
     * Running display order for SessionDefinition rows, raised once per closed "session" element.
     */
    public static int _sessiondefinitiondisplayorder = 0;
    /**
     * References to the other modules, read only through mostCurrent in the code shown here.
     */
    public Common __c = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public checkinentrycalls _checkinentrycalls = null;
    public reportoptioncalls _reportoptioncalls = null;
    public reportlistcalls _reportlistcalls = null;
    public starter _starter = null;
    public reportoption _reportoption = null;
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
    public checkinnamecalls _checkinnamecalls = null;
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

    /**
     * Returns false without touching the database when ArkContact already exists; otherwise
     * declares its columns and returns the result of _createtable, so true means a new, empty
     * table.
     */
    public static boolean _buildarkcontact(BA ba) throws Exception {
        final dbmanager sql = new dbmanager();
        mostCurrent._mtt._initdb(ba, sql);
        if (sql._tableexists("ArkContact")) {
            return false;
        }
        // Initializes the manager again before the column list is built, so the declarations start
        // from a fresh state after the existence check.
        mostCurrent._mtt._initdb(ba, sql);
        // The first column is also the key passed to _createtable below.
        sql._addcolumnfield("ArkContactID", sql._type_integer, 0, false, "");
        sql._addcolumnfield("ArkContactName", sql._type_varchar, 50, false, "");
        sql._addcolumnfield("IndividualFirstName", sql._type_varchar, 30, false, "");
        sql._addcolumnfield("IndividualLastName", sql._type_varchar, 30, false, "");
        sql._addcolumnfield("CheckInListDisplayOrder", sql._type_integer, 0, false, "");
        sql._addcolumnfield("BookListDisplayOrder", sql._type_integer, 0, false, "");
        sql._addcolumnfield("ArkContactDuesPaidCount", sql._type_integer, 0, false, "");
        sql._addcolumnfield("BookID", sql._type_integer, 0, false, "");
        sql._addcolumnfield("ClubID", sql._type_integer, 0, false, "");
        sql._addcolumnfield("TeamGroupID", sql._type_integer, 0, false, "");
        sql._addcolumnfield("ArkGroupID", sql._type_integer, 0, false, "");
        sql._addcolumnfield("TeamColorID", sql._type_integer, 0, false, "");
        sql._addcolumnfield("GradeID", sql._type_integer, 0, false, "");
        sql._addcolumnfield("Addr1", sql._type_varchar, 30, false, "");
        sql._addcolumnfield("Addr2", sql._type_varchar, 30, false, "");
        sql._addcolumnfield("City", sql._type_varchar, 30, false, "");
        sql._addcolumnfield("State", sql._type_varchar, 30, false, "");
        sql._addcolumnfield("PostalCode", sql._type_varchar, 30, false, "");
        sql._addcolumnfield("Country", sql._type_varchar, 30, false, "");
        // BirthDay is a date column; the parser fills it from the "bd" attribute.
        sql._addcolumnfield("BirthDay", sql._type_date, 0, false, "");
        sql._addcolumnfield("Phone", sql._type_varchar, 30, false, "");
        sql._addcolumnfield("Cell", sql._type_varchar, 30, false, "");
        sql._addcolumnfield("Email", sql._type_varchar, 100, false, "");
        sql._addcolumnfield("FamilyName", sql._type_varchar, 50, false, "");
        sql._addcolumnfield("ContactFirstName", sql._type_varchar, 30, false, "");
        sql._addcolumnfield("ContactLastName", sql._type_varchar, 30, false, "");
        sql._addcolumnfield("Church", sql._type_varchar, 30, false, "");
        sql._addcolumnfield("BroughtBy", sql._type_varchar, 30, false, "");
        // Allergies and Notes are long text, not bounded like the varchar columns.
        sql._addcolumnfield("Allergies", sql._type_longtext, 0, false, "");
        sql._addcolumnfield("Notes", sql._type_longtext, 0, false, "");
        return sql._createtable("ArkContact", "ArkContactID");
    }

    /**
     * Links a contact to a completed section definition with its date; rows come from "asec" and
     * "s" elements.
     */
    public static boolean _buildarkcontactsection(BA ba) throws Exception {
        final dbmanager sql = new dbmanager();
        mostCurrent._mtt._initdb(ba, sql);
        if (sql._tableexists("ArkContactSection")) {
            return false;
        }
        mostCurrent._mtt._initdb(ba, sql);
        sql._addcolumnfield("ArkContactSectionID", sql._type_integer, 0, false, "");
        sql._addcolumnfield("ArkContactID", sql._type_integer, 0, false, "");
        sql._addcolumnfield("SectionDefinitionID", sql._type_integer, 0, false, "");
        sql._addcolumnfield("ArkContactSectionDate", sql._type_date, 0, false, "");
        return sql._createtable("ArkContactSection", "ArkContactSectionID");
    }

    /**
     * Links a contact to a session definition with a value and date; rows come from "achk"
     * elements.
     */
    public static boolean _buildarkcontactsession(BA ba) throws Exception {
        final dbmanager sql = new dbmanager();
        mostCurrent._mtt._initdb(ba, sql);
        if (sql._tableexists("ArkContactSession")) {
            return false;
        }
        mostCurrent._mtt._initdb(ba, sql);
        sql._addcolumnfield("ArkContactSessionID", sql._type_integer, 0, false, "");
        sql._addcolumnfield("ArkContactID", sql._type_integer, 0, false, "");
        sql._addcolumnfield("SessionDefinitionID", sql._type_integer, 0, false, "");
        sql._addcolumnfield("ArkContactSessionValue", sql._type_integer, 0, false, "");
        sql._addcolumnfield("ArkContactSessionDate", sql._type_date, 0, false, "");
        return sql._createtable("ArkContactSession", "ArkContactSessionID");
    }

    /**
     * Same pattern as _buildarkcontact: false when Book exists, otherwise the result of creating
     * it.
     */
    public static boolean _buildbook(BA ba) throws Exception {
        final dbmanager sql = new dbmanager();
        mostCurrent._mtt._initdb(ba, sql);
        if (sql._tableexists("Book")) {
            return false;
        }
        mostCurrent._mtt._initdb(ba, sql);
        sql._addcolumnfield("BookID", sql._type_integer, 0, false, "");
        sql._addcolumnfield("BookDescription", sql._type_varchar, 30, false, "");
        sql._addcolumnfield("BookDisplayOrder", sql._type_integer, 0, false, "");
        sql._addcolumnfield("ClubID", sql._type_integer, 0, false, "");
        return sql._createtable("Book", "BookID");
    }

    /**
     * Book units sit between Book and SectionDefinition through BookID and BookUnitID.
     */
    public static boolean _buildbookunit(BA ba) throws Exception {
        final dbmanager sql = new dbmanager();
        mostCurrent._mtt._initdb(ba, sql);
        if (sql._tableexists("BookUnit")) {
            return false;
        }
        mostCurrent._mtt._initdb(ba, sql);
        sql._addcolumnfield("BookUnitID", sql._type_integer, 0, false, "");
        sql._addcolumnfield("BookID", sql._type_integer, 0, false, "");
        sql._addcolumnfield("BookUnitDescription", sql._type_varchar, 30, false, "");
        sql._addcolumnfield("BookUnitDisplayOrder", sql._type_integer, 0, false, "");
        return sql._createtable("BookUnit", "BookUnitID");
    }

    /**
     * Fills oi.Choices with descriptions and oi.ChoicesID with keys for the table named by
     * oi.dbList. Each case selects a key aliased "PrimaryID" and a label aliased "Description", so
     * the loop at the end reads any table the same way.
     */
    public static String _buildchoicesrs(BA ba, final reportoptioncalls._optioninfo oi) throws Exception {
        final dbmanager sql = new dbmanager();
        recordsetmtt rs;
        // tableName starts as the list name and is changed below when the list name and the
        // queried table differ.
        String tableName = oi.dbList;
        mostCurrent._mtt._initdb(ba, sql);
        // Matching is by exact string; any other list name falls to the default case.
        switch (BA.switchObjectToInt(tableName, "Club", "CustomField", "CustomFieldCheck", "Book", "Grade", "Team", "Color", "Group", "GroupType", "Individual", "Session", "counter")) {
            case 0: {
                sql._selectfield("ClubID", "Club", "PrimaryID");
                sql._selectfield("ClubDescription", "Club", "Description");
                sql._sortfield("ClubDisplayOrder", 0, "", "");
                break;
            }
            case 1: {
                sql._selectfield("CustomFieldID", "CustomField", "PrimaryID");
                sql._selectfield("CustomFieldLabel", "CustomField", "Description");
                sql._sortfield("CustomFieldDisplayOrder", 0, "", "");
                break;
            }
            // Same as CustomField but limited to fields of type "Checkbox".
            case 2: {
                sql._selectfield("CustomFieldID", "CustomField", "PrimaryID");
                sql._selectfield("CustomFieldLabel", "CustomField", "Description");
                sql._andcondition("CustomFieldType", "Checkbox", "=", "CustomField");
                sql._sortfield("CustomFieldDisplayOrder", 0, "", "");
                tableName = "CustomField";
                break;
            }
            // Books are joined to Club so they sort by club order first, then by book order.
            case 3: {
                sql._selectfield("BookID", "Book", "PrimaryID");
                sql._selectfield("BookDescription", "Book", "Description");
                sql._tablejoin("Book", "Club", "ClubID", true, "", "", "", "");
                sql._sortfield("ClubDisplayOrder", 0, "", "");
                sql._sortfield("BookDisplayOrder", 0, "", "");
                // Joined queries pass an empty table name to _executeselect.
                tableName = "";
                break;
            }
            case 4: {
                sql._selectfield("GradeID", "Grade", "PrimaryID");
                sql._selectfield("GradeDescription", "Grade", "Description");
                sql._sortfield("GradeDisplayOrder", 0, "", "");
                break;
            }
            // "Team" lists groups from Groups whose group type has location "ArkMainGroup".
            case 5: {
                sql._selectfield("GroupID", "Groups", "PrimaryID");
                sql._selectfield("GroupDesc", "Groups", "Description");
                sql._tablejoin("Groups", "GroupType", "GroupTypeID", true, "", "", "", "");
                sql._andcondition("GroupTypeLocation", "ArkMainGroup", "", "");
                sql._sortfield("GroupDisplayOrder", 0, "", "");
                tableName = "";
                break;
            }
            // "Color" reads the TeamColor table, so the table name is replaced.
            case 6: {
                sql._selectfield("TeamColorID", "TeamColor", "PrimaryID");
                sql._selectfield("TeamColorDescription", "TeamColor", "Description");
                sql._sortfield("TeamColorDisplayOrder", 0, "", "");
                tableName = "TeamColor";
                break;
            }
            // "Group" lists groups whose type has location "ArkGroup".
            case 7: {
                sql._selectfield("GroupID", "Groups", "PrimaryID");
                sql._selectfield("GroupDesc", "Groups", "Description");
                sql._tablejoin("Groups", "GroupType", "GroupTypeID", true, "", "", "", "");
                sql._andcondition("GroupTypeLocation", "ArkGroup", "", "");
                sql._sortfield("GroupDisplayOrder", 0, "", "");
                tableName = "";
                break;
            }
            case 8: {
                sql._selectfield("GroupTypeID", "GroupType", "PrimaryID");
                sql._selectfield("GroupTypeDesc", "GroupType", "Description");
                sql._andcondition("GroupTypeLocation", "ArkGroup", "", "");
                sql._sortfield("GroupTypeDisplayOrder", 0, "", "");
                break;
            }
            // Individuals may not be downloaded yet; a missing ArkContact table gives an empty
            // choice list and leaves oi.dbList as it was.
            case 9: {
                tableName = "ArkContact";
                mostCurrent._mtt._initdb(ba, sql);
                if (!sql._tableexists(tableName)) {
                    return "";
                }
                sql._selectfield("ArkContactID", "ArkContact", "PrimaryID");
                sql._selectfield("ArkContactName", "ArkContact", "Description");
                // Sorted by last name, then first name.
                sql._sortfield("IndividualLastName", 0, "", "");
                sql._sortfield("IndividualFirstName", 0, "", "");
                break;
            }
            // "Session" reads SessionDefinition and, like "Individual", returns early when that
            // table is missing.
            case 10: {
                tableName = "SessionDefinition";
                mostCurrent._mtt._initdb(ba, sql);
                if (!sql._tableexists(tableName)) {
                    return "";
                }
                sql._selectfield("SessionDefinitionID", "SessionDefinition", "PrimaryID");
                sql._selectfield("SessionDefinitionLabel", "SessionDefinition", "Description");
                sql._sortfield("SessionDefinitionDisplayOrder", 0, "", "");
                break;
            }
            // "counter" builds no query; its choices are made in the loop below.
            case 11: {
                break;
            }
            // An unknown list name shows a message and returns without clearing oi.dbList.
            default: {
                Common.Msgbox(BA.ObjectToCharSequence("dblist: " + tableName + " not found"), BA.ObjectToCharSequence(""), ba);
                return "";
            }
        }
        // For "counter" the choices are "1" to "32" with IDs 1 to 32, and no blank choice is added
        // even for list options.
        if (tableName.equals("counter")) {
            for (int ndx = 1; ndx <= 32; ndx++) {
                String desc = BA.NumberToString(ndx);
                oi.Choices.Add(desc);
                oi.ChoicesID.Add(ndx);
            }
        } else {
            // A null record set adds nothing, so the option keeps whatever choices it already had.
            rs = sql._executeselect(tableName, true, false);
            if (rs != null) {
                // list options start with an empty choice
                if (oi.optType.equals("list")) {
                    oi.Choices.Add(" ");
                    oi.ChoicesID.Add("0");
                }
                // Choices and ChoicesID grow together, so index i in one matches index i in the
                // other.
                while (!rs._eof()) {
                    oi.Choices.Add(mostCurrent._mtt._getfieldstr(ba, rs, "Description"));
                    oi.ChoicesID.Add(mostCurrent._mtt._getfieldstr(ba, rs, "PrimaryID"));
                    rs._movenext();
                }
            }
        }
        // Clearing dbList after a handled case marks the choices as filled.
        oi.dbList = "";
        return "";
    }

    /**
     * Returns false when Club exists, else the result of creating it.
     */
    public static boolean _buildclub(BA ba) throws Exception {
        final dbmanager sql = new dbmanager();
        mostCurrent._mtt._initdb(ba, sql);
        if (sql._tableexists("Club")) {
            return false;
        }
        mostCurrent._mtt._initdb(ba, sql);
        sql._addcolumnfield("ClubID", sql._type_integer, 0, false, "");
        sql._addcolumnfield("ClubDescription", sql._type_varchar, 50, false, "");
        sql._addcolumnfield("ClubDisplayOrder", sql._type_integer, 0, false, "");
        return sql._createtable("Club", "ClubID");
    }

    /**
     * CustomFieldType holds the field kind, which _buildchoicesrs compares with "Checkbox".
     */
    public static boolean _buildcustomfield(BA ba) throws Exception {
        final dbmanager sql = new dbmanager();
        mostCurrent._mtt._initdb(ba, sql);
        if (sql._tableexists("CustomField")) {
            return false;
        }
        mostCurrent._mtt._initdb(ba, sql);
        sql._addcolumnfield("CustomFieldID", sql._type_integer, 0, false, "");
        sql._addcolumnfield("CustomFieldLabel", sql._type_varchar, 50, false, "");
        sql._addcolumnfield("CustomFieldType", sql._type_varchar, 30, false, "");
        sql._addcolumnfield("CustomFieldDisplayOrder", sql._type_integer, 0, false, "");
        return sql._createtable("CustomField", "CustomFieldID");
    }

    /**
     * Returns false when Grade exists, else the result of creating it.
     */
    public static boolean _buildgrade(BA ba) throws Exception {
        final dbmanager sql = new dbmanager();
        mostCurrent._mtt._initdb(ba, sql);
        if (sql._tableexists("Grade")) {
            return false;
        }
        mostCurrent._mtt._initdb(ba, sql);
        sql._addcolumnfield("GradeID", sql._type_integer, 0, false, "");
        sql._addcolumnfield("GradeDescription", sql._type_varchar, 50, false, "");
        sql._addcolumnfield("GradeDisplayOrder", sql._type_integer, 0, false, "");
        return sql._createtable("Grade", "GradeID");
    }

    /**
     * The table is named Groups; GroupTypeID joins each group to GroupType.
     */
    public static boolean _buildgroups(BA ba) throws Exception {
        final dbmanager sql = new dbmanager();
        mostCurrent._mtt._initdb(ba, sql);
        if (sql._tableexists("Groups")) {
            return false;
        }
        mostCurrent._mtt._initdb(ba, sql);
        sql._addcolumnfield("GroupID", sql._type_integer, 0, false, "");
        sql._addcolumnfield("GroupDesc", sql._type_varchar, 50, false, "");
        sql._addcolumnfield("GroupDisplayOrder", sql._type_integer, 0, false, "");
        sql._addcolumnfield("GroupTypeID", sql._type_integer, 0, false, "");
        return sql._createtable("Groups", "GroupID");
    }

    /**
     * GroupTypeLocation is the value _buildchoicesrs filters on ("ArkMainGroup" or "ArkGroup").
     */
    public static boolean _buildgrouptype(BA ba) throws Exception {
        final dbmanager sql = new dbmanager();
        mostCurrent._mtt._initdb(ba, sql);
        if (sql._tableexists("GroupType")) {
            return false;
        }
        mostCurrent._mtt._initdb(ba, sql);
        sql._addcolumnfield("GroupTypeID", sql._type_integer, 0, false, "");
        sql._addcolumnfield("GroupTypeDesc", sql._type_varchar, 30, false, "");
        sql._addcolumnfield("GroupTypeDisplayOrder", sql._type_integer, 0, false, "");
        sql._addcolumnfield("GroupTypeLocation", sql._type_varchar, 30, false, "");
        return sql._createtable("GroupType", "GroupTypeID");
    }

    /**
     * One row per contact and custom field value; keys come from _currentindividualcustomid while
     * parsing.
     */
    public static boolean _buildindividualcustom(BA ba) throws Exception {
        final dbmanager sql = new dbmanager();
        mostCurrent._mtt._initdb(ba, sql);
        if (sql._tableexists("IndividualCustom")) {
            return false;
        }
        mostCurrent._mtt._initdb(ba, sql);
        sql._addcolumnfield("IndividualCustomID", sql._type_integer, 0, false, "");
        sql._addcolumnfield("ArkContactID", sql._type_integer, 0, false, "");
        sql._addcolumnfield("CustomFieldID", sql._type_integer, 0, false, "");
        sql._addcolumnfield("IndividualCustomString", sql._type_varchar, 50, false, "");
        return sql._createtable("IndividualCustom", "IndividualCustomID");
    }

    /**
     * When _querytables returns false every needed table already exists, so the report list is
     * loaded now; when it returns true either setup is incomplete or a request was sent, and
     * _jobquerytables loads the list after parsing if given an initialized view.
     */
    public static String _buildlist(BA ba, final anywheresoftware.b4a.objects.ScrollViewWrapper sv) throws Exception {
        if (!arkcalls._querytables(ba, mostCurrent._reportlist.getObject())) {
            mostCurrent._reportlistcalls._loadreportlist(ba, sv);
        }
        return "";
    }

    /**
     * ReportParams is allowed up to 2000 characters, far more than the other text columns.
     */
    public static boolean _buildreport(BA ba) throws Exception {
        dbmanager sql = new dbmanager();
        mostCurrent._mtt._initdb(ba, sql);
        if (sql._tableexists("Report")) {
            return false;
        }
        mostCurrent._mtt._initdb(ba, sql);
        sql._addcolumnfield("ReportID", sql._type_integer, 0, false, "");
        sql._addcolumnfield("ReportTitle", sql._type_varchar, 50, false, "");
        sql._addcolumnfield("SubMenuName", sql._type_varchar, 50, false, "");
        sql._addcolumnfield("ReportParams", sql._type_varchar, 2000, false, "");
        sql._addcolumnfield("ReportName", sql._type_varchar, 50, false, "");
        sql._addcolumnfield("ReportDisplayOrder", sql._type_integer, 0, false, "");
        return sql._createtable("Report", "ReportID");
    }

    /**
     * SectionHeading is limited to 10 characters.
     */
    public static boolean _buildsectiondefinition(BA ba) throws Exception {
        final dbmanager sql = new dbmanager();
        mostCurrent._mtt._initdb(ba, sql);
        if (sql._tableexists("SectionDefinition")) {
            return false;
        }
        mostCurrent._mtt._initdb(ba, sql);
        sql._addcolumnfield("SectionDefinitionID", sql._type_integer, 0, false, "");
        sql._addcolumnfield("BookUnitID", sql._type_integer, 0, false, "");
        sql._addcolumnfield("SectionNumber", sql._type_integer, 0, false, "");
        sql._addcolumnfield("SectionHeading", sql._type_varchar, 10, false, "");
        return sql._createtable("SectionDefinition", "SectionDefinitionID");
    }

    /**
     * SessionDefinitionType holds the "type" attribute of each "session" element.
     */
    public static boolean _buildsessiondefinition(BA ba) throws Exception {
        final dbmanager sql = new dbmanager();
        mostCurrent._mtt._initdb(ba, sql);
        if (sql._tableexists("SessionDefinition")) {
            return false;
        }
        mostCurrent._mtt._initdb(ba, sql);
        sql._addcolumnfield("SessionDefinitionID", sql._type_integer, 0, false, "");
        sql._addcolumnfield("SessionDefinitionLabel", sql._type_varchar, 30, false, "");
        sql._addcolumnfield("SessionDefinitionType", sql._type_varchar, 30, false, "");
        sql._addcolumnfield("SessionDefinitionDisplayOrder", sql._type_integer, 0, false, "");
        return sql._createtable("SessionDefinition", "SessionDefinitionID");
    }

    /** Creates the missing tables and returns their names, comma separated. */
    public static String _buildtables(BA ba, String[] tables) throws Exception {
        dbmanager sql = new dbmanager();
        // Walks the names in order; each build method checks for its own table, so existing tables
        // are skipped.
        int last = tables.length - 1;
        boolean newTable = false;
        String newTables = "";
        for (int n = 0; n <= last; n++) {
            // Names are matched exactly; the build order follows the array the caller passes.
            switch (BA.switchObjectToInt(tables[n], "ArkContact", "IndividualCustom", "SessionDefinition", "BookUnit", "SectionDefinition", "ArkContactSection", "ArkContactSession", "Grade", "Club", "Book", "CustomField", "GroupType", "Groups", "TeamColor", "Report")) {
                case 0: {
                    newTable = _buildarkcontact(ba);
                    break;
                }
                case 1: {
                    newTable = _buildindividualcustom(ba);
                    break;
                }
                case 2: {
                    newTable = _buildsessiondefinition(ba);
                    break;
                }
                case 3: {
                    newTable = _buildbookunit(ba);
                    break;
                }
                case 4: {
                    newTable = _buildsectiondefinition(ba);
                    break;
                }
                case 5: {
                    newTable = _buildarkcontactsection(ba);
                    break;
                }
                case 6: {
                    newTable = _buildarkcontactsession(ba);
                    break;
                }
                case 7: {
                    newTable = _buildgrade(ba);
                    break;
                }
                case 8: {
                    newTable = _buildclub(ba);
                    break;
                }
                case 9: {
                    newTable = _buildbook(ba);
                    break;
                }
                case 10: {
                    newTable = _buildcustomfield(ba);
                    break;
                }
                case 11: {
                    newTable = _buildgrouptype(ba);
                    break;
                }
                case 12: {
                    newTable = _buildgroups(ba);
                    break;
                }
                case 13: {
                    newTable = _buildteamcolor(ba);
                    break;
                }
                case 14: {
                    newTable = _buildreport(ba);
                    break;
                }
                // An unknown name creates nothing and is not reported.
                default: {
                    newTable = false;
                    break;
                }
            }
            // Example: for {"Report", "Club"} with Club already present, only Report is built and
            // the result is "Report"; with both new it is "Report,Club".
            if (newTable) {
                if (!newTables.equals("")) {
                    newTables = newTables + ",";
                }
                newTables = newTables + tables[n];
            }
        }
        // The commit happens only when at least one table was created; otherwise an empty string
        // is returned.
        if (!newTables.equals("")) {
            mostCurrent._mtt._initdb(ba, sql);
            sql._commit(true);
            return newTables;
        }
        return "";
    }

    /**
     * Returns false when TeamColor exists, else the result of creating it.
     */
    public static boolean _buildteamcolor(BA ba) throws Exception {
        final dbmanager sql = new dbmanager();
        mostCurrent._mtt._initdb(ba, sql);
        if (sql._tableexists("TeamColor")) {
            return false;
        }
        mostCurrent._mtt._initdb(ba, sql);
        sql._addcolumnfield("TeamColorID", sql._type_integer, 0, false, "");
        sql._addcolumnfield("TeamColorDescription", sql._type_varchar, 50, false, "");
        sql._addcolumnfield("TeamColorDisplayOrder", sql._type_integer, 0, false, "");
        return sql._createtable("TeamColor", "TeamColorID");
    }

    /**
     * Shows the shared current date in short form on a button; _displaydatelbl does the same for a
     * label.
     */
    public static String _displaydate(BA ba, final anywheresoftware.b4a.objects.ButtonWrapper btn) throws Exception {
        btn.setText(BA.ObjectToCharSequence(mostCurrent._mtt._currdate._shortdate()));
        return "";
    }

    public static String _displaydatelbl(BA ba, final anywheresoftware.b4a.objects.LabelWrapper lbl) throws Exception {
        lbl.setText(BA.ObjectToCharSequence(mostCurrent._mtt._currdate._shortdate()));
        return "";
    }

    /**
     * Reads CheckUpTS.txt once and caches it; a missing file gives 1. The text goes through
     * Double.parseDouble before the cast, so a value such as "1234.0" still reads as 1234.
     */
    public static long _getcheckinupdatets(BA ba) throws Exception {
        // -1 means the timestamp has not been read from its file yet
        if (_checkinupdatetimestamp == -1) {
            if (Common.File.Exists(mostCurrent._mtt._filefolder, "CheckUpTS.txt")) {
                _checkinupdatetimestamp = (long) Double.parseDouble(Common.File.ReadString(mostCurrent._mtt._filefolder, "CheckUpTS.txt"));
            } else {
                _checkinupdatetimestamp = 1;
            }
        }
        return _checkinupdatetimestamp;
    }

    /**
     * Opens the date picker in _maincalls on the shared current date, titled "Date Selection".
     */
    public static String _getcurrentdate(BA ba) throws Exception {
        mostCurrent._maincalls._getdate(ba, mostCurrent._mtt._currdate, "Date Selection");
        return "";
    }

    /**
     * Reports the enabled state of an image view; _setimageviewenabled sets it.
     */
    public static boolean _getimageviewenabled(BA ba, final anywheresoftware.b4a.objects.ImageViewWrapper ib) throws Exception {
        return ib.getEnabled();
    }

    /**
     * Same caching as _getcheckinupdatets, for SectUpTS.txt.
     */
    public static long _getsectionupdatets(BA ba) throws Exception {
        // -1 means the timestamp has not been read from its file yet
        if (_sectionupdatetimestamp == -1) {
            if (Common.File.Exists(mostCurrent._mtt._filefolder, "SectUpTS.txt")) {
                _sectionupdatetimestamp = (long) Double.parseDouble(Common.File.ReadString(mostCurrent._mtt._filefolder, "SectUpTS.txt"));
            } else {
                _sectionupdatetimestamp = 1;
            }
        }
        return _sectionupdatetimestamp;
    }

    /**
     * Sets up module state at start: database path, cached values, row sizes, the current date,
     * server parameters and flags read from files in _mtt._filefolder.
     */
    public static String _initapp(BA ba) throws Exception {
        String DB_FILENAME = "Database1.db";
        final dbmanager sql = new dbmanager();
        // _mtt is initialized before anything reads _mtt._filefolder or the database path.
        mostCurrent._mtt._initialize(ba);
        mostCurrent._mtt._initdb(ba, sql);
        // Points the contact database at Database1.db in the app's folder.
        mostCurrent._mtt._setpath(ba, sql._dbcontact, DB_FILENAME, true);
        // -1 makes both timestamp getters read their file on next use.
        _checkinupdatetimestamp = -1;
        _sectionupdatetimestamp = -1;
        // The admin flag is copied once from the stored setting into _maincalls.
        mostCurrent._maincalls._isuseradmin = mostCurrent._maincalls._getuseradmin(ba);
        // Example: at a scale of 2.0, 1 dip is 2 px and 35 dip is 70 px, so each row is 72 px
        // high.
        _rowlinewidth = Common.DipToCurrent(1);
        _rowcellheight = Common.DipToCurrent(35);
        mostCurrent._maincalls._rowheight = _rowcellheight + _rowlinewidth;
        // Clears the time part so the current date holds only the day.
        mostCurrent._mtt._currdate._initialize(ba.processBA == null ? ba : ba.processBA);
        mostCurrent._mtt._currdate._cleartime();
        // Without DBGID.txt setup has not been done and the user is told where to start; with it,
        // a missing CheckUpTS.txt drops both per-contact progress tables.
        if (!Common.File.Exists(mostCurrent._mtt._filefolder, "DBGID.txt")) {
            Common.Msgbox(BA.ObjectToCharSequence("To get started, please go to the Setup screen and enter your Church ID, username and password. Other information can then be downloaded as needed."), BA.ObjectToCharSequence("Setup"), ba);
        } else if (!Common.File.Exists(mostCurrent._mtt._filefolder, "CheckUpTS.txt")) {
            mostCurrent._maincalls._droptable(ba, "ArkContactSession", true);
            mostCurrent._maincalls._droptable(ba, "ArkContactSection", true);
        }
        // The server base path comes from DBURL.txt when present, otherwise from the built-in
        // default.
        if (Common.File.Exists(mostCurrent._mtt._filefolder, "DBURL.txt")) {
            mostCurrent._httpinterface._setparameter(ba, "BasePath", Common.File.ReadString(mostCurrent._mtt._filefolder, "DBURL.txt"));
        } else {
            mostCurrent._httpinterface._setparameter(ba, "BasePath", "http://app-server.example/service/");
        }
        // Organization ID, user name and password are passed to the HTTP module only when their
        // files exist.
        if (Common.File.Exists(mostCurrent._mtt._filefolder, "DBGID.txt")) {
            mostCurrent._httpinterface._setparameter(ba, "OrgID", Common.File.ReadString(mostCurrent._mtt._filefolder, "DBGID.txt"));
        }
        if (Common.File.Exists(mostCurrent._mtt._filefolder, "DBUN.txt")) {
            mostCurrent._httpinterface._setparameter(ba, "User", Common.File.ReadString(mostCurrent._mtt._filefolder, "DBUN.txt"));
        }
        if (Common.File.Exists(mostCurrent._mtt._filefolder, "DBPWD.txt")) {
            mostCurrent._httpinterface._setparameter(ba, "Password", Common.File.ReadString(mostCurrent._mtt._filefolder, "DBPWD.txt"));
        }
        // The dues session ID is stored as text; parsing through double accepts forms such as
        // "12.0".
        if (Common.File.Exists(mostCurrent._mtt._filefolder, "DuesID.txt")) {
            _duessessiondefinitionid = (int) Double.parseDouble(Common.File.ReadString(mostCurrent._mtt._filefolder, "DuesID.txt"));
        }
        // Only the exact text "true" turns toggling on; any other content or a missing file leaves
        // it off.
        if (Common.File.Exists(mostCurrent._mtt._filefolder, "ToggleAll.txt")) {
            if (Common.File.ReadString(mostCurrent._mtt._filefolder, "ToggleAll.txt").equals("true")) {
                _toggleall = true;
            } else {
                _toggleall = false;
            }
        } else {
            _toggleall = false;
        }
        // Each request carries the package name "ARK".
        mostCurrent._httpinterface._setparameter(ba, "Package", "ARK");
        dbmanager ldb = new dbmanager();
        mostCurrent._mtt._initdb(ba, ldb);
        // an ArkContact table without the name columns is from an older layout
        if (ldb._tableexists("ArkContact")) {
            mostCurrent._mtt._initdb(ba, ldb);
            // Triggers a fresh download through the setup screen's reload.
            if (!ldb._fieldexists("IndividualFirstName", "ArkContact")) {
                mostCurrent._setupscreencalls._reloaddata(ba);
            }
        }
        return "";
    }

    /**
     * Parses the reply of the query request into the database and then refreshes the report list.
     * The event prefix "Parser1" sends parser events to the _parser1_ handlers in this module.
     */
    public static String _jobquerytables(BA ba, final httpjob _job, final anywheresoftware.b4a.objects.ScrollViewWrapper sv) throws Exception {
        _job._getstring();
        // The parser is initialized again for each reply before parsing begins.
        _parser1.Initialize(ba.processBA == null ? ba : ba.processBA);
        _parser1.Parse(_job._getinputstream().getObject(), "Parser1");
        // The progress dialog opened in _querytables is closed once parsing has finished.
        mostCurrent._mtt._progressdlghide(ba);
        // The list is reloaded only when the caller passed an initialized scroll view.
        if (sv.IsInitialized()) {
            mostCurrent._reportlistcalls._loadreportlist(ba, sv);
        }
        return "";
    }

    /**
     * Returns false when the job failed or its body is empty or begins with "Error"; a failure
     * shows a message and drops the tables that job fills, so the next query sees them missing and
     * downloads them again.
     */
    public static boolean _jobtest(BA ba, final httpjob job) throws Exception {
        boolean retCode = true;
        String errorMsg = "";
        // A failed job is classed by the exception name inside its error text, and each kind gets
        // its own message.
        if (!job._success) {
            errorMsg = job._errormessage;
            mostCurrent._mtt._progressdlghide(ba);
            if (errorMsg.indexOf("ConnectTimeoutException") > 0) {
                retCode = false;
                Common.Msgbox(BA.ObjectToCharSequence("Timeout trying to connect to the server"), BA.ObjectToCharSequence(""), ba);
            } else if (errorMsg.indexOf("SocketTimeoutException") > 0) {
                retCode = false;
                Common.Msgbox(BA.ObjectToCharSequence("Timeout before all data was received from server"), BA.ObjectToCharSequence(""), ba);
            } else if (errorMsg.indexOf("UnknownHostException") > 0) {
                retCode = false;
                Common.Msgbox(BA.ObjectToCharSequence("No network detected, please check your settings"), BA.ObjectToCharSequence(""), ba);
            } else {
                retCode = false;
                Common.Msgbox(BA.ObjectToCharSequence("Network error: " + errorMsg), BA.ObjectToCharSequence(""), ba);
            }
        }
        // The body is read even after a failure; an exception while reading is stored as the last
        // exception and treated as an empty body.
        try {
            errorMsg = job._getstring();
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            errorMsg = "";
        }
        // An empty body or one starting with "Error" fails the check even when the job itself
        // reported success.
        if (errorMsg == null || errorMsg.equals("") || errorMsg.startsWith("Error")) {
            retCode = false;
            mostCurrent._mtt._progressdlghide(ba);
            mostCurrent._mtt._toastmsgshow(ba, "Error retrieving authentication information", true);
        }
        // a failed download leaves its tables incomplete, so they are dropped
        if (!retCode) {
            if (job._jobname.equals("JobIndividualInfo")) {
                mostCurrent._maincalls._droptable(ba, "Grade", true);
                mostCurrent._maincalls._droptable(ba, "Club", true);
                mostCurrent._maincalls._droptable(ba, "Book", true);
                mostCurrent._maincalls._droptable(ba, "TeamColor", true);
                mostCurrent._maincalls._droptable(ba, "Groups", true);
                mostCurrent._maincalls._droptable(ba, "GroupType", true);
                mostCurrent._maincalls._droptable(ba, "CustomField", true);
                mostCurrent._maincalls._droptable(ba, "ArkContact", true);
                mostCurrent._maincalls._droptable(ba, "IndividualCustom", true);
            } else if (job._jobname.equals("JobBookList")) {
                mostCurrent._maincalls._droptable(ba, "SectionDefinition", true);
                mostCurrent._maincalls._droptable(ba, "BookUnit", true);
                mostCurrent._maincalls._droptable(ba, "ArkContactSection", true);
            } else if (job._jobname.equals("JobBookNames")) {
                mostCurrent._maincalls._droptable(ba, "ArkContactSection", true);
            } else if (job._jobname.equals("JobCheckinList")) {
                mostCurrent._maincalls._droptable(ba, "SessionDefinition", true);
                Common.File.Delete(mostCurrent._mtt._filefolder, "DuesID.txt");
                _duessessiondefinitionid = 0;
            }
        }
        return retCode;
    }

    /**
     * Handles closing tags of the main reply: "session" turns the collected text into a
     * SessionDefinition row.
     */
    public static String _parser1_endelement(BA ba, String uri, String name, StringBuilderWrapper text) throws Exception {
        final dbmanager sql = new dbmanager();
        mostCurrent._mtt._initdb(ba, sql);
        // The end tag of the reply's "ark" element, whatever its case, commits the whole batch.
        switch (BA.switchObjectToInt(name.toLowerCase(), "ark", "session")) {
            case 0: {
                sql._commit(true);
                break;
            }
            // Example: the first closed "session" gets display order 1, the next 2, as long as the
            // counter is not reset between them.
            case 1: {
                _sessiondefinitiondisplayorder = _sessiondefinitiondisplayorder + 1;
                // The ID and type were saved by the matching start tag; the label is the element's
                // text.
                sql._insertfield("SessionDefinitionID", _currentsessiondefinitionid);
                sql._insertfield("SessionDefinitionType", _currentsessiondefinitiontype);
                sql._insertfield("SessionDefinitionLabel", text.ToString());
                sql._insertfield("SessionDefinitionDisplayOrder", _sessiondefinitiondisplayorder);
                sql._executeinsert("SessionDefinition", true, false);
                break;
            }
        }
        return "";
    }

    /**
     * Handles opening tags of the main reply; each tag either inserts one row, updates a contact,
     * or sets state that later tags use. Tag names are matched exactly, unlike the lowercased
     * match at the closing tag.
     */
    public static String _parser1_startelement(BA ba, String uri, String name, SaxParser.AttributesWrapper attributes) throws Exception {
        final dbmanager sql = new dbmanager();
        final datemtt dt = new datemtt();
        mostCurrent._mtt._initdb(ba, sql);
        switch (BA.switchObjectToInt(name, "ark", "ac", "session", "config", "acdo", "achk", "abdo", "asec", "bu", "sec", "book", "club", "grade", "group", "grouptype", "customfield", "teamcolor", "cu", "report", "user")) {
            case 0: {
                // The root "ark" tag may carry new section ("dtsect") and session ("dtsess")
                // timestamps; each is saved to its file only when present.
                if (!mostCurrent._mtt._parserget(ba, attributes, "dtsect").equals("")) {
                    _setsectionupdatets(ba, (long) Double.parseDouble(mostCurrent._mtt._parserget(ba, attributes, "dtsect")));
                }
                if (!mostCurrent._mtt._parserget(ba, attributes, "dtsess").equals("")) {
                    _setcheckinupdatets(ba, (long) Double.parseDouble(mostCurrent._mtt._parserget(ba, attributes, "dtsess")));
                    break;
                }
                break;
            }
            // One "ac" tag is one ArkContact row; short attribute names map to columns, and the ID
            // is taken from the server.
            case 1: {
                sql._insertfield("ArkContactID", mostCurrent._mtt._parserget(ba, attributes, "i"));
                sql._insertfield("BookID", mostCurrent._mtt._parserget(ba, attributes, "b"));
                sql._insertfield("ArkContactDuesPaidCount", mostCurrent._mtt._parserget(ba, attributes, "d"));
                sql._insertfield("ArkContactName", mostCurrent._mtt._parserget(ba, attributes, "n"));
                sql._insertfield("IndividualFirstName", mostCurrent._mtt._parserget(ba, attributes, "fn"));
                sql._insertfield("IndividualLastName", mostCurrent._mtt._parserget(ba, attributes, "ln"));
                sql._insertfield("ClubID", mostCurrent._mtt._parserget(ba, attributes, "c"));
                sql._insertfield("TeamGroupID", mostCurrent._mtt._parserget(ba, attributes, "t"));
                sql._insertfield("TeamColorID", mostCurrent._mtt._parserget(ba, attributes, "co"));
                sql._insertfield("ArkGroupID", mostCurrent._mtt._parserget(ba, attributes, "gp"));
                sql._insertfield("Addr1", mostCurrent._mtt._parserget(ba, attributes, "a1"));
                sql._insertfield("Addr2", mostCurrent._mtt._parserget(ba, attributes, "a2"));
                sql._insertfield("City", mostCurrent._mtt._parserget(ba, attributes, "a3"));
                sql._insertfield("State", mostCurrent._mtt._parserget(ba, attributes, "a4"));
                sql._insertfield("PostalCode", mostCurrent._mtt._parserget(ba, attributes, "a5"));
                sql._insertfield("Country", mostCurrent._mtt._parserget(ba, attributes, "a6"));
                sql._insertfield("GradeID", mostCurrent._mtt._parserget(ba, attributes, "gr"));
                sql._insertfield("Birthday", mostCurrent._mtt._parserget(ba, attributes, "bd"));
                sql._insertfield("Phone", mostCurrent._mtt._parserget(ba, attributes, "p"));
                sql._insertfield("Cell", mostCurrent._mtt._parserget(ba, attributes, "ce"));
                sql._insertfield("Email", mostCurrent._mtt._parserget(ba, attributes, "e"));
                sql._insertfield("FamilyName", mostCurrent._mtt._parserget(ba, attributes, "f"));
                sql._insertfield("ContactFirstName", mostCurrent._mtt._parserget(ba, attributes, "ff"));
                sql._insertfield("ContactLastName", mostCurrent._mtt._parserget(ba, attributes, "fl"));
                sql._insertfield("Church", mostCurrent._mtt._parserget(ba, attributes, "ch"));
                sql._insertfield("BroughtBy", mostCurrent._mtt._parserget(ba, attributes, "bb"));
                sql._insertfield("Allergies", mostCurrent._mtt._parserget(ba, attributes, "al"));
                sql._insertfield("Notes", mostCurrent._mtt._parserget(ba, attributes, "no"));
                sql._executeinsert("ArkContact", true, false);
                break;
            }
            // Saves the session ID and type for the closing tag, which writes the row once the
            // label text is known.
            case 2: {
                _currentsessiondefinitionid = (int) Double.parseDouble(mostCurrent._mtt._parserget(ba, attributes, "id"));
                _currentsessiondefinitiontype = mostCurrent._mtt._parserget(ba, attributes, "type");
                // Any non-empty "duespaid" marks this session as the dues session, saved both to
                // DuesID.txt and in memory.
                if (!mostCurrent._mtt._parserget(ba, attributes, "duespaid").equals("")) {
                    Common.File.WriteString(mostCurrent._mtt._filefolder, "DuesID.txt", mostCurrent._mtt._parserget(ba, attributes, "id"));
                    _duessessiondefinitionid = _currentsessiondefinitionid;
                    break;
                }
                break;
            }
            case 3: {
                // The toggle value is written to ToggleAll.txt and read back, so the flag matches
                // what _initapp would load next time.
                if (!mostCurrent._mtt._parserget(ba, attributes, "toggleall").equals("")) {
                    Common.File.WriteString(mostCurrent._mtt._filefolder, "ToggleAll.txt", mostCurrent._mtt._parserget(ba, attributes, "toggleall"));
                    if (Common.File.ReadString(mostCurrent._mtt._filefolder, "ToggleAll.txt").equals("true")) {
                        _toggleall = true;
                        break;
                    } else {
                        _toggleall = false;
                        break;
                    }
                }
                break;
            }
            // "acdo" makes this contact current and gives it the next check-in list position.
            case 4: {
                _currentarkcontactid = (int) Double.parseDouble(mostCurrent._mtt._parserget(ba, attributes, "id"));
                _currentarkcontactdisplayorder = _currentarkcontactdisplayorder + 1;
                sql._updatefield("CheckInListDisplayOrder", _currentarkcontactdisplayorder, "");
                sql._andcondition("ArkContactID", _currentarkcontactid, "", "");
                sql._executeupdate("ArkContact", true, false);
                break;
            }
            // "achk" adds a session value for the contact set by the last "acdo" or "abdo", dated
            // with the shared current date and keyed by the running counter.
            case 5: {
                _currentarkcontactsessionid = _currentarkcontactsessionid + 1;
                sql._insertfield("ArkContactSessionID", _currentarkcontactsessionid);
                sql._insertfield("ArkContactID", _currentarkcontactid);
                sql._insertfield("SessionDefinitionID", mostCurrent._mtt._parserget(ba, attributes, "i"));
                sql._insertfield("ArkContactSessionDate", mostCurrent._mtt._currdate);
                sql._insertfield("ArkContactSessionValue", mostCurrent._mtt._parserget(ba, attributes, "v"));
                sql._executeinsert("ArkContactSession", true, false);
                break;
            }
            // "abdo" makes this contact current, gives it the next book list position and sets its
            // book.
            case 6: {
                _currentarkcontactid = (int) Double.parseDouble(mostCurrent._mtt._parserget(ba, attributes, "i"));
                _currentarkcontactdisplayorder = _currentarkcontactdisplayorder + 1;
                sql._updatefield("BookListDisplayOrder", _currentarkcontactdisplayorder, "");
                sql._updatefield("BookID", mostCurrent._mtt._parserget(ba, attributes, "b"), "");
                sql._andcondition("ArkContactID", _currentarkcontactid, "", "");
                sql._executeupdate("ArkContact", true, false);
                break;
            }
            // "asec" adds a completed section for the current contact only when a date is given,
            // read with the pattern MM/dd/yyyy.
            case 7: {
                if (!mostCurrent._mtt._parserget(ba, attributes, "dt").equals("")) {
                    _currentarkcontactsectionid = _currentarkcontactsectionid + 1;
                    sql._insertfield("ArkContactSectionID", _currentarkcontactsectionid);
                    sql._insertfield("ArkContactID", _currentarkcontactid);
                    sql._insertfield("SectionDefinitionID", mostCurrent._mtt._parserget(ba, attributes, "i"));
                    dt._initialize(ba.processBA == null ? ba : ba.processBA);
                    dt._setdate(mostCurrent._mtt._parserget(ba, attributes, "dt"), "MM/dd/yyyy");
                    sql._insertfield("ArkContactSectionDate", dt);
                    sql._executeinsert("ArkContactSection", true, false);
                    break;
                }
                break;
            }
            // From here to "report" each tag inserts one row into its lookup table with the key
            // taken from the server's "i" attribute.
            case 8: {
                sql._insertfield("BookUnitID", mostCurrent._mtt._parserget(ba, attributes, "i"));
                sql._insertfield("BookID", mostCurrent._mtt._parserget(ba, attributes, "bi"));
                sql._insertfield("BookUnitDescription", mostCurrent._mtt._parserget(ba, attributes, "d"));
                sql._insertfield("BookUnitDisplayOrder", mostCurrent._mtt._parserget(ba, attributes, "o"));
                sql._executeinsert("BookUnit", true, false);
                break;
            }
            case 9: {
                sql._insertfield("SectionDefinitionID", mostCurrent._mtt._parserget(ba, attributes, "i"));
                sql._insertfield("BookUnitID", mostCurrent._mtt._parserget(ba, attributes, "ui"));
                sql._insertfield("SectionNumber", mostCurrent._mtt._parserget(ba, attributes, "n"));
                sql._insertfield("SectionHeading", mostCurrent._mtt._parserget(ba, attributes, "h"));
                sql._executeinsert("SectionDefinition", true, false);
                break;
            }
            case 10: {
                sql._insertfield("BookID", mostCurrent._mtt._parserget(ba, attributes, "i"));
                sql._insertfield("BookDescription", mostCurrent._mtt._parserget(ba, attributes, "d"));
                sql._insertfield("BookDisplayOrder", mostCurrent._mtt._parserget(ba, attributes, "o"));
                sql._insertfield("ClubID", mostCurrent._mtt._parserget(ba, attributes, "c"));
                sql._executeinsert("Book", true, false);
                break;
            }
            case 11: {
                sql._insertfield("ClubID", mostCurrent._mtt._parserget(ba, attributes, "i"));
                sql._insertfield("ClubDescription", mostCurrent._mtt._parserget(ba, attributes, "d"));
                sql._insertfield("ClubDisplayOrder", mostCurrent._mtt._parserget(ba, attributes, "o"));
                sql._executeinsert("Club", true, false);
                break;
            }
            case 12: {
                sql._insertfield("GradeID", mostCurrent._mtt._parserget(ba, attributes, "i"));
                sql._insertfield("GradeDescription", mostCurrent._mtt._parserget(ba, attributes, "d"));
                sql._insertfield("GradeDisplayOrder", mostCurrent._mtt._parserget(ba, attributes, "o"));
                sql._executeinsert("Grade", true, false);
                break;
            }
            case 13: {
                sql._insertfield("GroupID", mostCurrent._mtt._parserget(ba, attributes, "i"));
                sql._insertfield("GroupDesc", mostCurrent._mtt._parserget(ba, attributes, "d"));
                sql._insertfield("GroupDisplayOrder", mostCurrent._mtt._parserget(ba, attributes, "o"));
                sql._insertfield("GroupTypeID", mostCurrent._mtt._parserget(ba, attributes, "t"));
                sql._executeinsert("Groups", true, false);
                break;
            }
            case 14: {
                sql._insertfield("GroupTypeID", mostCurrent._mtt._parserget(ba, attributes, "i"));
                sql._insertfield("GroupTypeDesc", mostCurrent._mtt._parserget(ba, attributes, "d"));
                sql._insertfield("GroupTypeDisplayOrder", mostCurrent._mtt._parserget(ba, attributes, "o"));
                sql._insertfield("GroupTypeLocation", mostCurrent._mtt._parserget(ba, attributes, "l"));
                sql._executeinsert("GroupType", true, false);
                break;
            }
            case 15: {
                sql._insertfield("CustomFieldID", mostCurrent._mtt._parserget(ba, attributes, "i"));
                sql._insertfield("CustomFieldLabel", mostCurrent._mtt._parserget(ba, attributes, "d"));
                sql._insertfield("CustomFieldType", mostCurrent._mtt._parserget(ba, attributes, "t"));
                sql._insertfield("CustomFieldDisplayOrder", mostCurrent._mtt._parserget(ba, attributes, "o"));
                sql._executeinsert("CustomField", true, false);
                break;
            }
            case 16: {
                sql._insertfield("TeamColorID", mostCurrent._mtt._parserget(ba, attributes, "i"));
                sql._insertfield("TeamColorDescription", mostCurrent._mtt._parserget(ba, attributes, "d"));
                sql._insertfield("TeamColorDisplayOrder", mostCurrent._mtt._parserget(ba, attributes, "o"));
                sql._executeinsert("TeamColor", true, false);
                break;
            }
            // "cu" rows get their key from the running counter; the contact comes from "ai" and
            // the field from "i".
            case 17: {
                _currentindividualcustomid = _currentindividualcustomid + 1;
                sql._insertfield("IndividualCustomID", _currentindividualcustomid);
                sql._insertfield("ArkContactID", mostCurrent._mtt._parserget(ba, attributes, "ai"));
                sql._insertfield("CustomFieldID", mostCurrent._mtt._parserget(ba, attributes, "i"));
                sql._insertfield("IndividualCustomString", mostCurrent._mtt._parserget(ba, attributes, "d"));
                sql._executeinsert("IndividualCustom", true, false);
                break;
            }
            case 18: {
                sql._insertfield("ReportID", mostCurrent._mtt._parserget(ba, attributes, "i"));
                sql._insertfield("ReportTitle", mostCurrent._mtt._parserget(ba, attributes, "t"));
                sql._insertfield("SubMenuName", mostCurrent._mtt._parserget(ba, attributes, "s"));
                sql._insertfield("ReportParams", mostCurrent._mtt._parserget(ba, attributes, "p"));
                sql._insertfield("ReportName", mostCurrent._mtt._parserget(ba, attributes, "n"));
                sql._insertfield("ReportDisplayOrder", mostCurrent._mtt._parserget(ba, attributes, "o"));
                sql._executeinsert("Report", true, false);
                break;
            }
            // The user is admin only when "admin" is exactly "yes"; any other value clears the
            // setting.
            case 19: {
                if (mostCurrent._mtt._parserget(ba, attributes, "admin").equals("yes")) {
                    mostCurrent._maincalls._setuseradmin(ba, true);
                    break;
                } else {
                    mostCurrent._maincalls._setuseradmin(ba, false);
                    break;
                }
            }
        }
        return "";
    }

    /**
     * Handles opening tags of the book names reply, which has its own tag set: "ark", "n" and "s".
     */
    public static String _parserbookname_startelement(BA ba, String uri, String name, SaxParser.AttributesWrapper attributes) throws Exception {
        final dbmanager sql = new dbmanager();
        final datemtt dt = new datemtt();
        mostCurrent._mtt._initdb(ba, sql);
        switch (BA.switchObjectToInt(name, "ark", "n", "s")) {
            case 0: {
                // Without a "dt" attribute the section timestamp is set to 1, the same value the
                // getter uses when no file exists.
                if (!mostCurrent._mtt._parserget(ba, attributes, "dt").equals("")) {
                    _setsectionupdatets(ba, (long) Double.parseDouble(mostCurrent._mtt._parserget(ba, attributes, "dt")));
                    break;
                } else {
                    _setsectionupdatets(ba, 1);
                    break;
                }
            }
            // "n" makes the contact current, gives it the next book list position and sets its
            // book, as "abdo" does in the main reply.
            case 1: {
                _currentarkcontactid = (int) Double.parseDouble(mostCurrent._mtt._parserget(ba, attributes, "i"));
                _currentarkcontactdisplayorder = _currentarkcontactdisplayorder + 1;
                sql._updatefield("BookListDisplayOrder", _currentarkcontactdisplayorder, "");
                sql._updatefield("BookID", mostCurrent._mtt._parserget(ba, attributes, "b"), "");
                sql._andcondition("ArkContactID", _currentarkcontactid, "", "");
                sql._executeupdate("ArkContact", true, false);
                break;
            }
            // "s" inserts a completed section for the current contact; unlike "asec" it does not
            // check that a date is present.
            case 2: {
                _currentarkcontactsectionid = _currentarkcontactsectionid + 1;
                sql._insertfield("ArkContactSectionID", _currentarkcontactsectionid);
                sql._insertfield("ArkContactID", _currentarkcontactid);
                sql._insertfield("SectionDefinitionID", mostCurrent._mtt._parserget(ba, attributes, "i"));
                dt._initialize(ba.processBA == null ? ba : ba.processBA);
                dt._setdate(mostCurrent._mtt._parserget(ba, attributes, "dt"), "MM/dd/yyyy");
                sql._insertfield("ArkContactSectionDate", dt);
                sql._executeinsert("ArkContactSection", true, false);
                break;
            }
        }
        return "";
    }

    /**
     * Resets all module globals. The timestamps become 0 here, not -1, so the getters return 0
     * without reading their files until _initapp runs.
     */
    public static String _process_globals() throws Exception {
        arkcalls._parser1 = new SaxParser();
        _rowcellheight = 0;
        _rowlinewidth = 0;
        _sectionupdatetimestamp = 0;
        _checkinupdatetimestamp = 0;
        _currentindividualcustomid = 0;
        _currentarkcontactid = 0;
        _currentarkcontactsectionid = 0;
        _currentarkcontactsessionid = 0;
        _currentarkcontactdisplayorder = 0;
        _toggleall = false;
        _duessessiondefinitionid = 0;
        _currentsessiondefinitionid = 0;
        _currentsessiondefinitiontype = "";
        _sessiondefinitiondisplayorder = 0;
        return "";
    }

    /** Returns true when a server request was started or setup is incomplete. */
    public static boolean _querytables(BA ba, Object callee) throws Exception {
        // Without complete setup nothing is built or sent, and true tells _buildlist not to load
        // the list.
        if (!_setupdone(ba)) {
            return true;
        }
        // Only tables created just now, and so still empty, are asked for.
        String newTables = _buildtables(ba, new String[]{"Report", "Club", "CustomField", "Book", "Grade", "Groups", "GroupType", "TeamColor"});
        if (!newTables.equals("")) {
            mostCurrent._mtt._progressdlgshow(ba, "Loading option information, Please Wait...");
            // Example: with Report and Club new, the request arguments are
            // "&cmd=query&tables=Report,Club" under job name "JobQueryTables".
            mostCurrent._httpinterface._sendencryptrequest(ba, "JobQueryTables", callee, "polycommand.php", "&cmd=query&tables=" + newTables);
            return true;
        }
        // All eight tables already existed, so no request was needed.
        return false;
    }

    /**
     * Writes the value to CheckUpTS.txt first, then updates the cache so the getter returns it
     * without reading the file.
     */
    public static String _setcheckinupdatets(BA ba, long _val) throws Exception {
        Common.File.WriteString(mostCurrent._mtt._filefolder, "CheckUpTS.txt", BA.NumberToString(_val));
        _checkinupdatetimestamp = _val;
        return "";
    }

    /**
     * Ticks the dues column in a grid of columncount views per row. It returns at once when no
     * dues session is known.
     */
    public static String _setduescolumn(BA ba, final anywheresoftware.b4a.objects.ScrollViewWrapper sv, int columncount) throws Exception {
        int n;
        if (_duessessiondefinitionid == 0) {
            return "";
        }
        ImageViewWrapper ib;
        scrollviews._rowcolbool cb;
        // Index of the last row, from the number of rows the scroll view's panel holds for this
        // column count.
        int lastRow = mostCurrent._scrollviews._numberofrows(ba, sv.getPanel(), columncount) - 1;
        // checks the first view of each row for the dues session
        for (n = 0; n <= lastRow; n++) {
            // Example: with 4 columns, rows start at views 0, 4, 8 and so on; only image views are
            // inspected.
            if (sv.getPanel().GetView(n * columncount).getObjectOrNull() instanceof ImageView) {
                ib = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), sv.getPanel().GetView(n * columncount).getObject());
                // Each checkbox image carries a row-column tag with an ID and a Value.
                cb = (scrollviews._rowcolbool) ib.getTag();
                // The first matching row is set to true, its image is redrawn, and the method
                // stops there.
                if (cb.ID == _duessessiondefinitionid) {
                    cb.Value = true;
                    mostCurrent._maincalls._setcheckboximage(ba, ib, cb.Value, false);
                    return "";
                }
            }
        }
        return "";
    }

    /**
     * Enables or disables an image view; _getimageviewenabled reads the state back.
     */
    public static String _setimageviewenabled(BA ba, final anywheresoftware.b4a.objects.ImageViewWrapper ib, boolean onoff) throws Exception {
        ib.setEnabled(onoff);
        return "";
    }

    /**
     * Same as _setcheckinupdatets, for SectUpTS.txt.
     */
    public static String _setsectionupdatets(BA ba, long _val) throws Exception {
        Common.File.WriteString(mostCurrent._mtt._filefolder, "SectUpTS.txt", BA.NumberToString(_val));
        _sectionupdatetimestamp = _val;
        return "";
    }

    /**
     * Setup counts as done only when all four files exist: DBGID.txt, DBUN.txt, DBPWD.txt and
     * DBOPT.txt; otherwise a toast points the user to setup.
     */
    public static boolean _setupdone(BA ba) throws Exception {
        if (Common.File.Exists(mostCurrent._mtt._filefolder, "DBGID.txt") && Common.File.Exists(mostCurrent._mtt._filefolder, "DBUN.txt") && Common.File.Exists(mostCurrent._mtt._filefolder, "DBPWD.txt") && Common.File.Exists(mostCurrent._mtt._filefolder, "DBOPT.txt")) {
            return true;
        }
        mostCurrent._mtt._toastmsgshow(ba, "Please go to setup to enter authorization information", true);
        return false;
    }

    /**
     * When DBOPT.txt holds exactly "Desktop" the bRg and report buttons are hidden; otherwise both
     * are shown. bSetup is left as it is.
     */
    public static String _showmainbuttons(BA ba, final anywheresoftware.b4a.objects.ButtonWrapper bSetup, final anywheresoftware.b4a.objects.ButtonWrapper bRg, final anywheresoftware.b4a.objects.ButtonWrapper bRep) throws Exception {
        boolean show = true;
        if (Common.File.Exists(mostCurrent._mtt._filefolder, "DBOPT.txt") && Common.File.ReadString(mostCurrent._mtt._filefolder, "DBOPT.txt").equals("Desktop")) {
            show = false;
        }
        bRep.setVisible(show);
        bRg.setVisible(show);
        return "";
    }
}

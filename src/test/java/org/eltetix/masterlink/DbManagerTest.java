/*
 * Runs dbmanager's query builder against a real SQLite file. @Before creates a BA, sets up mtt's
 * globals, points the shared contact database at test.db, lets arkcalls create four tables, and
 * fixes mtt._currdate. Helpers insert rows, each through a fresh builder from mtt._initdb, and
 * each test then builds one select by chaining select, join, condition and sort calls before
 * _executeselect. rows() turns a recordset into "a|b" strings, so each result can be compared as a
 * whole list. The last two tests work on recordsets directly: a large blob read back whole, and
 * rows and columns edited on a copy.
 */
package org.eltetix.masterlink;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The query builder on a real database file, with the tables arkcalls builds. */
@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {
	private BA ba;
	private datemtt today;
	private datemtt yesterday;

	@Before
	public void openDatabase() throws Exception {
		// The BA is bound to the Robolectric application and is passed to every mtt, datemtt and
		// recordset call below.
		ba = new BA(RuntimeEnvironment.getApplication(), null, null, "org.eltetix.masterlink", "org.eltetix.masterlink.test");
		// _process_globals must run before _initialize and _initdb, and _setpath must come after
		// _initdb so that mtt._dbcontact exists.
		mtt._process_globals();
		dbmanager sql = new dbmanager();
		mtt._initialize(ba);
		mtt._initdb(ba, sql);
		mtt._setpath(ba, sql._dbcontact, "test.db", true);
		// Only the tables these tests use are created.
		arkcalls._buildtables(ba, new String[]{"ArkContact", "ArkContactSession", "Book", "BookUnit"});
		today = date("2026-03-05");
		yesterday = date("2026-03-04");
		// Fixed dates keep the date tests independent of the clock. The subquery test reads
		// mtt._currdate, so it is set to today.
		mtt._currdate = today;
	}

	private datemtt date(String sqlDate) throws Exception {
		datemtt d = new datemtt();
		d._initialize(ba);
		d._setdate(sqlDate, "yyyy-MM-dd");
		return d;
	}

	/**
	 * Each query gets its own builder, so fields and conditions added for one select never carry
	 * into another.
	 */
	private dbmanager db() throws Exception {
		dbmanager d = new dbmanager();
		mtt._initdb(ba, d);
		return d;
	}

	private void contact(int id, String first, String last, Object bookId) throws Exception {
		dbmanager d = db();
		d._insertfield("ArkContactID", id);
		d._insertfield("ArkContactName", first + " " + last);
		d._insertfield("IndividualFirstName", first);
		d._insertfield("IndividualLastName", last);
		// bookId is an Object, so tests can pass an int without a type cast.
		d._insertfield("BookID", bookId);
		d._executeinsert("ArkContact", true, true);
	}

	private void session(int id, int contactId, datemtt day) throws Exception {
		dbmanager d = db();
		d._insertfield("ArkContactSessionID", id);
		d._insertfield("ArkContactID", contactId);
		d._insertfield("SessionDefinitionID", 1);
		d._insertfield("ArkContactSessionValue", 1);
		// A datemtt value is inserted directly. The date test reads it back in yyyy-MM-dd form.
		d._insertfield("ArkContactSessionDate", day);
		d._executeinsert("ArkContactSession", true, true);
	}

	private void book(int id, String description) throws Exception {
		dbmanager d = db();
		d._insertfield("BookID", id);
		d._insertfield("BookDescription", description);
		d._executeinsert("Book", true, true);
	}

	private void unit(int id, int bookId, String description, int order) throws Exception {
		dbmanager d = db();
		d._insertfield("BookUnitID", id);
		d._insertfield("BookID", bookId);
		d._insertfield("BookUnitDescription", description);
		d._insertfield("BookUnitDisplayOrder", order);
		d._executeinsert("BookUnit", true, true);
	}

	/** Each row's columns joined by "|", rows in result order. */
	private List<String> rows(recordsetmtt rs, String... columns) throws Exception {
		// A null recordset means the select failed, which is reported as such rather than as a
		// NullPointerException.
		assertNotNull("the select failed", rs);
		List<String> out = new ArrayList<>();
		for (rs._movefirst(); !rs._eof(); rs._movenext()) {
			StringBuilder sb = new StringBuilder();
			for (String c : columns)
				sb.append(sb.length() == 0 ? "" : "|").append(mtt._getfieldstr(ba, rs, c));
			out.add(sb.toString());
		}
		return out;
	}

	@Test
	public void leftJoinKeepsContactsWithoutAMatchingBook() throws Exception {
		book(7, "Sparks");
		contact(1, "Ann", "Lee", 7);
		contact(2, "Bob", "Ray", 99);
		dbmanager d = db();
		d._selectfield("ArkContactName", "", "");
		d._selectfield("BookDescription", "", "");
		// The true argument makes this a left join: contact 2 points at book 99, which does not
		// exist, and is still returned with a null description.
		d._tablejoin("ArkContact", "Book", "BookID", true, "", "", "", "");
		d._sortfield("ArkContactID", 0, "ArkContact", "");
		assertEquals(List.of("Ann Lee|Sparks", "Bob Ray|null"), rows(d._executeselect("", true, false), "ArkContactName", "BookDescription"));
	}

	@Test
	public void subqueryJoinCountsTodaysSessionsPerContact() throws Exception {
		contact(1, "Ann", "Lee", 0);
		contact(2, "Bob", "Ray", 0);
		session(1, 1, today);
		session(2, 1, today);
		session(3, 1, yesterday);
		session(4, 2, yesterday);
		dbmanager sub = db();
		sub._selectfield("ArkContactSessionID", "", "");
		sub._selectfield("ArkContactID", "", "");
		// The subquery selects only today's sessions: sessions 1 and 2 for contact 1. Sessions 3
		// and 4 are from yesterday.
		sub._andcondition("ArkContactSessionDate", mtt._currdate, "=", "");
		sub._addtable("ArkContactSession", "");
		dbmanager d = db();
		d._selectfunction("ArkContactSessionID", "SessCount", "COUNT", "ArkSession", "");
		d._selectfield("ArkContactID", "ArkContact", "");
		d._selectfield("ArkContactName", "", "");
		// The subquery is joined under the alias ArkSession, and COUNT runs over its id: contact 1
		// counts 2, and contact 2 counts 0, which shows that the join keeps contacts with no
		// match.
		d._tablejoinqry2("ArkContact", sub, "ArkContactID", "ArkSession", "");
		d._groupfield("ArkContactName", "", "", "");
		d._sortfield("ArkContactName", 0, "", "");
		assertEquals(List.of("1|Ann Lee|2", "2|Bob Ray|0"), rows(d._executeselect("", true, false), "ArkContactID", "ArkContactName", "SessCount"));
	}

	@Test
	public void dateConditionMatchesOnlyThatDay() throws Exception {
		session(1, 1, today);
		session(2, 1, yesterday);
		session(3, 2, yesterday);
		dbmanager d = db();
		d._selectfield("ArkContactSessionID", "", "");
		d._selectfield("ArkContactSessionDate", "", "");
		// Equality on a date keeps sessions 2 and 3 from yesterday and drops session 1 from today.
		d._andcondition("ArkContactSessionDate", yesterday, "=", "");
		d._sortfield("ArkContactSessionID", 0, "", "");
		assertEquals(List.of("2|2026-03-04", "3|2026-03-04"), rows(d._executeselect("ArkContactSession", true, false), "ArkContactSessionID", "ArkContactSessionDate"));
	}

	@Test
	public void nullWithNotEqualMeansIsNotNull() throws Exception {
		contact(1, "Ann", "Lee", 7);
		unit(10, 7, "Unit A", 2);
		unit(11, 7, "Unit B", 1);
		contact(2, "Bob", "Ray", 8);
		for (int id : new int[]{1, 2}) {
			dbmanager d = db();
			d._selectfield("BookUnitID", "BookUnit", "");
			d._selectfield("BookUnitDescription", "", "");
			d._tablejoin("ArkContact", "BookUnit", "BookID", true, "", "", "", "");
			d._andcondition("ArkContactID", id, "=", "ArkContact");
			// Common.Null with "<>" acts as IS NOT NULL. Contact 1 gets units 11 and 10, ordered
			// by display order 1 then 2. Contact 2's book 8 has no units, so its single left-join
			// row with a null unit is dropped and the list is empty.
			d._andcondition("BookUnitID", Common.Null, "<>", "BookUnit");
			d._sortfield("BookUnitDisplayOrder", 0, "", "");
			List<String> expected = id == 1 ? List.of("11|Unit B", "10|Unit A") : List.of();
			assertEquals(expected, rows(d._executeselect("", true, false), "BookUnitID", "BookUnitDescription"));
		}
	}

	@Test
	public void orConditionsInASubclauseFormOneAndTerm() throws Exception {
		contact(1, "Ann", "Lee", 7);
		contact(2, "Bob", "Ray", 8);
		contact(3, "Cal", "Lee", 9);
		dbmanager d = db();
		d._selectfield("ArkContactID", "", "");
		d._andcondition("IndividualLastName", "Lee", "", "");
		// The two OR conditions are grouped and added as one AND term: last name Lee AND (BookID 8
		// OR 9). Contact 1 fails on book 7, contact 2 fails on name, and only contact 3 passes.
		d._startsubclause();
		d._orcondition("BookID", 8, "", "ArkContact");
		d._orcondition("BookID", 9, "", "ArkContact");
		d._addandsubclause();
		assertEquals(List.of("3"), rows(d._executeselect("ArkContact", true, false), "ArkContactID"));
	}

	@Test
	public void quoteInAValueIsStoredAndFoundAsGiven() throws Exception {
		contact(1, "Ann", "Lee", 0);
		contact(2, "Pat", "O'Brien", 0);
		dbmanager d = db();
		d._selectfield("ArkContactID", "", "");
		d._selectfield("IndividualLastName", "", "");
		// The apostrophe must be stored and matched as given, so the value is not broken into the
		// SQL text.
		d._andcondition("IndividualLastName", "O'Brien", "", "");
		assertEquals(List.of("2|O'Brien"), rows(d._executeselect("ArkContact", true, false), "ArkContactID", "IndividualLastName"));
	}

	@Test
	public void blobIsReadWholeInSlices() throws Exception {
		byte[] data = new byte[5000000];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) (i * 7 + i / 1000);
		// The table is created through mtt._sql1 directly because arkcalls builds only the app's
		// own tables.
		mtt._sql1.ExecNonQuery("CREATE TABLE Blobs (Data BLOB)");
		mtt._sql1.ExecNonQuery2("INSERT INTO Blobs VALUES (?)", Common.ArrayToList(new Object[]{data}));
		// The whole length is passed so the recordset reads all 5,000,000 bytes.
		recordsetmtt rs = mtt._dbcontact._sqlselectobject("SELECT Data FROM Blobs", data.length);
		assertNotNull("the select failed", rs);
		rs._movefirst();
		assertArrayEquals(data, rs._field("Data")._blobvalue());
	}

	@Test
	public void recordsetRowsAndColumnsCanBeCopiedRemovedAddedAndRenamed() throws Exception {
		contact(1, "Ann", "Lee", 0);
		contact(2, "Bob", "Ray", 0);
		dbmanager d = db();
		d._selectfield("ArkContactID", "", "");
		d._selectfield("ArkContactName", "", "");
		d._sortfield("ArkContactID", 0, "", "");
		recordsetmtt rs = d._executeselect("ArkContact", true, false);
		rs._movefirst();
		recordsetmtt copy = new recordsetmtt();
		copy._initialize(ba, 0, 0);
		// The copy must hold both rows of the source in the same order.
		copy._copy1(rs, false, "", null);
		assertEquals(List.of("1|Ann Lee", "2|Bob Ray"), rows(copy, "ArkContactID", "ArkContactName"));
		// Renaming an unknown column changes nothing and raises nothing, so the test goes on.
		copy._renamecolumn("NoSuchColumn", "Other");
		copy._renamecolumn("ArkContactName", "Name");
		// Removing row 0 and adding a row leaves Bob Ray first. movelast then selects the new row,
		// which the two setcolumncurrfn calls fill.
		copy._removerow(0);
		copy._addrow();
		copy._movelast();
		copy._setcolumncurrfn("ArkContactID", null, 3, "3");
		copy._setcolumncurrfn("Name", null, 0, "Cal Fox");
		assertEquals(List.of("2|Bob Ray", "3|Cal Fox"), rows(copy, "ArkContactID", "Name"));
	}
}

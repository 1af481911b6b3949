package org.eltetix.masterlink;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one SQL statement at a time over the shared databasemtt in _dbcontact (attached by
 * mtt._initdb, whose _initialize call clears everything built so far). Column and table names come
 * from code and go into the text; every value goes in as a ? parameter, in text order. A select's
 * columns are named by their alias, else by the bare field name.
 */
public class dbmanager
    extends
        B4AClass.ImplB4AClass
        implements
            BA.SubDelegator
{
    /**
     * Static, so it is shared by every instance and filled once, by the first one initialised.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    public Common __c = null;

    private void innerInitialize(
        final BA ba
    ) throws Exception
    {
        // The BA is made once per instance. A later _initialize keeps it but still resets the
        // builder state below.
        if (this.ba == null)
        {
            this.ba = new BA(
                ba,
                this,
                htSubs,
                "org.eltetix.masterlink.dbmanager"
            );

            if (htSubs == null)
            {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
        }

        // Both paths run _class_globals, which recreates every list.
        if (BA.isShellModeRuntimeCheck(this.ba))
        {
            this.
                getClass()
                    .getMethod(
                        "_class_globals",
                        org.eltetix.masterlink.dbmanager.class
                    )
                    .invoke(
                        this,
                        new Object[]
                            {null}
                    );
        }
        else
        {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /** Column types for _addcolumnfield. Dates are kept as yyyy-MM-dd text. */
    public static final int _type_integer = 1;
    public static final int _type_varchar = 2;
    public static final int _type_date = 3;
    public static final int _type_longtext = 4;

    public databasemtt _dbcontact = null;
    /**
     * Adds DISTINCT to selects until _initialize resets it.
     */
    public boolean _distinct = false;

    /** A piece of SQL text with the values of its ? marks, in order. */
    private static final class Part {
        final String sql;
        final List<Object> args = new ArrayList<Object>();
        /** For a join: the table its ON clause starts from. */
        String start;
        Part(String sql, Object... values) {
            this.sql = sql;
            for (Object v : values) args.add(v);
        }
    }

    private List<Part> selects, joins, columns, sorts, groups;
    private List<String> tables, joinNames;
    /** Insert/update field names and their values. */
    private List<String> sets;
    private List<Object> setValues;
    /** Where terms: the outer list and the open sub-clauses; each term is {connector, Part}. */
    private List<List<Object[]>> clauses;

    public String _class_globals() throws Exception
    {
        _dbcontact = null;
        _distinct = false;
        selects = new ArrayList<Part>();
        joins = new ArrayList<Part>();
        columns = new ArrayList<Part>();
        sorts = new ArrayList<Part>();
        groups = new ArrayList<Part>();
        tables = new ArrayList<String>();
        joinNames = new ArrayList<String>();
        sets = new ArrayList<String>();
        setValues = new ArrayList<Object>();
        clauses = new ArrayList<List<Object[]>>();
        // The outer clause. Conditions go here until _startsubclause opens a group.
        clauses.add(new ArrayList<Object[]>());
        return "";
    }

    public String _initialize(
        final BA ba
    ) throws Exception
    {
        innerInitialize(ba);
        return "";
    }

    private static boolean empty(String s) {
        // Null and whitespace-only both count as empty.
        return s == null || s.trim().equals("");
    }

    /** "table.field", or the bare field when no table is given. */
    private static String qualify(String field, String table) {
        // Example: qualify(" Name ", "Ark") gives "Ark.Name", and qualify("Name", " ") gives
        // "Name".
        return empty(table) ? field.trim() : table.trim() + "." + field.trim();
    }

    /** A value as it is bound: datemtt as its yyyy-MM-dd text, numbers and text as they are. */
    private static Object bindValue(Object v) throws Exception {
        if (v == null || v instanceof String || v instanceof Integer || v instanceof Long || v instanceof Double) {
            return v;
        }
        if (v instanceof datemtt) {
            return ((datemtt) v)._sqldate();
        }
        // Short and Byte widen to Long, and Float to Double. Only null, String, Integer, Long and
        // Double are ever bound.
        if (v instanceof Short || v instanceof Byte) {
            return ((Number) v).longValue();
        }
        if (v instanceof Float) {
            return ((Number) v).doubleValue();
        }
        // Any other type is bound as its text, e.g. Boolean true as "true".
        return String.valueOf(v);
    }

    // ---- select list ----

    public String _selectfield(String field, String table, String alias) throws Exception
    {
        String f = qualify(field, table);
        if (!empty(alias)) {
            f = f + " AS " + alias.trim();
        } else if (!empty(table)) {
            // Example: _selectfield("Name", "Ark", "") gives "Ark.Name AS Name".
            f = f + " AS " + field.trim();
        }
        selects.add(new Part(f));
        return "";
    }

    /** function(table.field) AS alias, e.g. COUNT(ArkSection.ArkContactSectionID) AS SessCount. */
    public String _selectfunction(String field, String alias, String function, String table, String unused) throws Exception
    {
        // With no alias, the column takes the bare field name.
        String name = empty(alias) ? field.trim() : alias.trim();
        selects.add(new Part(function.trim() + "(" + qualify(field, table) + ") AS " + name));
        return "";
    }

    /** A constant column: the value, bound, under the alias. */
    public String _selectconstant(Object value, String alias) throws Exception
    {
        // The value's ? sits in the select list, so it is bound before any join or where values.
        selects.add(new Part("? AS " + alias.trim(), bindValue(value)));
        return "";
    }

    // ---- tables and joins ----

    public String _addtable(String table, String alias) throws Exception
    {
        tables.add(empty(alias) ? table.trim() : table.trim() + " AS " + alias.trim());
        return "";
    }

    /**
     * [LEFT] JOIN t2 [AS alias] ON t1.field = (alias or t2).field2; field2 "" means field. A join
     * whose name (alias or t2) is already joined is not added again.
     */
    public String _tablejoin(String t1, String t2, String field, boolean leftJoin, String unused1, String unused2, String alias, String field2) throws Exception
    {
        String name = empty(alias) ? t2.trim() : alias.trim();
        // Names are compared in lower case, so "Ark" and "ark" count as one join.
        if (joinNames.contains(name.toLowerCase())) {
            return "";
        }
        String other = empty(field2) ? field.trim() : field2.trim();
        joinNames.add(name.toLowerCase());
        // Example: _tablejoin("A", "B", "ID", true, "", "", "", "BID") gives " LEFT JOIN B ON A.ID
        // = B.BID".
        joins.add(new Part((leftJoin ? " LEFT JOIN " : " INNER JOIN ") + t2.trim() + (empty(alias) ? "" : " AS " + name)
                + " ON " + qualify(field, t1) + " = " + qualify(other, name)));
        // buildSelect uses the first join's t1 as FROM when no table is given.
        joins.get(joins.size() - 1).start = t1.trim();
        return "";
    }

    /**
     * LEFT JOIN (the sub-builder's select, as it is now) AS alias ON t1.field = alias.field; the
     * sub-builder's values are bound in their place.
     */
    public String _tablejoinqry2(String t1, dbmanager sub, String field, String alias, String unused) throws Exception
    {
        if (joinNames.contains(alias.trim().toLowerCase())) {
            return "";
        }
        List<Object> subArgs = new ArrayList<Object>();
        // The sub-select text and values are fixed here, so later calls on sub do not change this
        // join.
        String subSql = sub.buildSelect("", subArgs);
        joinNames.add(alias.trim().toLowerCase());
        // Both sides use the same field name. The alias is required and names the derived table.
        Part p = new Part(" LEFT JOIN (" + subSql + ") AS " + alias.trim() + " ON " + qualify(field, t1) + " = " + qualify(field, alias));
        p.start = t1.trim();
        p.args.addAll(subArgs);
        joins.add(p);
        return "";
    }

    // ---- conditions ----

    private static final java.util.Set<String> OPERATORS = new java.util.HashSet<String>(java.util.Arrays.asList(
            "=", "==", "<>", "!=", "<", ">", "<=", ">=", "LIKE", "NOT LIKE", "IS", "IS NOT"));

    /** "" means "="; a null value gives IS NULL / IS NOT NULL; a datemtt compares as yyyy-MM-dd. */
    private Part condition(String field, Object value, String operator, String table) throws Exception {
        String op = operator == null ? "" : operator.trim().toUpperCase();
        // Only listed operators reach the text. Null, "", or any other text becomes "=".
        if (!OPERATORS.contains(op)) {
            op = "=";
        }
        String f = qualify(field, table);
        if (value == null) {
            // Only <>, != and IS NOT give IS NOT NULL. Every other operator with a null value
            // gives IS NULL.
            boolean not = op.equals("<>") || op.equals("!=") || op.equals("IS NOT");
            return new Part(f + (not ? " IS NOT NULL" : " IS NULL"));
        }
        // Example: condition("Age", 5, ">", "M") gives "M.Age > ?" bound to 5.
        return new Part(f + " " + op + " ?", bindValue(value));
    }

    private List<Object[]> currentClause() {
        return clauses.get(clauses.size() - 1);
    }

    public String _andcondition(String field, Object value, String operator, String table) throws Exception
    {
        // joinTerms drops the connector of a clause's first term, so the first condition's AND or
        // OR has no effect.
        currentClause().add(new Object[] {" AND ", condition(field, value, operator, table)});
        return "";
    }

    public String _orcondition(String field, Object value, String operator, String table) throws Exception
    {
        currentClause().add(new Object[] {" OR ", condition(field, value, operator, table)});
        return "";
    }

    /** Opens a parenthesised group; the conditions that follow go into it. */
    public String _startsubclause() throws Exception
    {
        clauses.add(new ArrayList<Object[]>());
        return "";
    }

    /** Closes the open group and ANDs it, as (a OR b ...), to the enclosing clause; an empty group adds nothing. */
    public String _addandsubclause() throws Exception
    {
        // With no open group, nothing happens.
        if (clauses.size() < 2) {
            return "";
        }
        List<Object[]> group = clauses.remove(clauses.size() - 1);
        if (!group.isEmpty()) {
            List<Object> args = new ArrayList<Object>();
            // Example: a start, then _orcondition a, then _orcondition b, then this call gives "
            // AND (a OR b)".
            String sql = "(" + joinTerms(group, args) + ")";
            Part p = new Part(sql);
            p.args.addAll(args);
            currentClause().add(new Object[] {" AND ", p});
        }
        return "";
    }

    private static String joinTerms(List<Object[]> terms, List<Object> args) {
        StringBuilder sb = new StringBuilder();
        for (Object[] t : terms) {
            if (sb.length() > 0) {
                // The connector is written only between terms.
                sb.append((String) t[0]);
            }
            Part p = (Part) t[1];
            sb.append(p.sql);
            // Values are appended in term order, matching the ? marks in the text.
            args.addAll(p.args);
        }
        return sb.toString();
    }

    /** " WHERE ..." (with any groups left open folded in with AND), or "". */
    private String where(List<Object> args) {
        List<Object[]> all = new ArrayList<Object[]>();
        for (int i = 0; i < clauses.size(); i++) {
            List<Object[]> c = clauses.get(i);
            // The outer clause goes in as it is, and empty groups add nothing.
            if (i == 0 || c.isEmpty()) {
                all.addAll(c);
            } else {
                List<Object> a = new ArrayList<Object>();
                Part p = new Part("(" + joinTerms(c, a) + ")");
                p.args.addAll(a);
                // Groups still open at build time are each ANDed as (…), in the order they were
                // opened.
                all.add(new Object[] {" AND ", p});
            }
        }
        return all.isEmpty() ? "" : " WHERE " + joinTerms(all, args);
    }

    // ---- grouping and order ----

    public String _groupfield(String field, String table, String unused1, String unused2) throws Exception
    {
        groups.add(new Part(qualify(field, table)));
        return "";
    }

    /** order 0 sorts ascending, any other value descending. */
    public String _sortfield(String field, int order, String table, String unused) throws Exception
    {
        sorts.add(new Part(qualify(field, table) + (order == 0 ? "" : " DESC")));
        return "";
    }

    private static String list(List<Part> parts, List<Object> args) {
        StringBuilder sb = new StringBuilder();
        for (Part p : parts) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(p.sql);
            // A null args is passed for group, sort and column lists, whose parts carry no values.
            if (args != null) {
                args.addAll(p.args);
            }
        }
        return sb.toString();
    }

    /** The select text; table "" starts FROM the first joined table, else the first added one. */
    private String buildSelect(String table, List<Object> args) {
        String base = empty(table) ? "" : table.trim();
        if (base.equals("")) {
            // A join's start is its t1, e.g. "A" for the join example above.
            base = !joins.isEmpty() ? joins.get(0).start : (!tables.isEmpty() ? tables.get(0) : "");
        }
        StringBuilder sb = new StringBuilder("SELECT ");
        if (_distinct) {
            sb.append("DISTINCT ");
        }
        sb.append(selects.isEmpty() ? "*" : list(selects, args));
        sb.append(" FROM ").append(base);
        for (String t : tables) {
            // Case-insensitive, so the FROM table is not listed twice. An entry with " AS alias"
            // never equals the base and is always listed.
            if (!t.equalsIgnoreCase(base)) {
                sb.append(", ").append(t);
            }
        }
        for (Part j : joins) {
            sb.append(j.sql);
            // Values are bound in text order: select constants, then joins, then where.
            args.addAll(j.args);
        }
        sb.append(where(args));
        if (!groups.isEmpty()) {
            sb.append(" GROUP BY ").append(list(groups, null));
        }
        if (!sorts.isEmpty()) {
            sb.append(" ORDER BY ").append(list(sorts, null));
        }
        return sb.toString();
    }

    private static void logFailure(String what, String sql) {
        Common.LogImpl("6dbmanager", "dbmanager: " + what + " failed: " + sql, 0);
    }

    /** The selected rows, or null when the query fails. */
    public recordsetmtt _executeselect(String table, boolean reportErrors, boolean unused) throws Exception
    {
        List<Object> args = new ArrayList<Object>();
        String sql = buildSelect(table, args);
        // The reportErrors and unused flags are not read here.
        recordsetmtt rs = _dbcontact._sqlselect(sql, args.toArray());
        if (rs == null) {
            logFailure("select", sql);
        }
        return rs;
    }

    // ---- insert, update, delete ----

    public String _insertfield(String field, Object value) throws Exception
    {
        sets.add(field.trim());
        // The sets and setValues lists stay paired by index. Both stay filled after a statement
        // runs, until _initialize.
        setValues.add(bindValue(value));
        return "";
    }

    public String _updatefield(String field, Object value, String unused) throws Exception
    {
        // Update shares the insert field list.
        return _insertfield(field, value);
    }

    private boolean execute(String what, String sql, List<Object> args, boolean commitAfter) throws Exception {
        _dbcontact._sqlexecute(sql, args.toArray());
        // The error flag is read right after the statement runs.
        boolean ok = !_dbcontact._error;
        if (!ok) {
            logFailure(what, sql);
        }
        if (commitAfter) {
            // Commits even when the statement failed.
            _dbcontact._commit();
        }
        return ok;
    }

    /** INSERT of the _insertfield values; commitAfter commits at once. */
    public boolean _executeinsert(String table, boolean reportErrors, boolean commitAfter) throws Exception
    {
        // Returns false with no fields, and no SQL is run.
        if (sets.isEmpty()) {
            return false;
        }
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (String f : sets) {
            if (names.length() > 0) {
                names.append(", ");
                marks.append(", ");
            }
            names.append(f);
            marks.append("?");
        }
        // Example: fields A and B give "INSERT INTO T (A, B) VALUES (?, ?)".
        return execute("insert", "INSERT INTO " + table.trim() + " (" + names + ") VALUES (" + marks + ")",
                new ArrayList<Object>(setValues), commitAfter);
    }

    /** UPDATE of the _updatefield values on the rows the conditions select. */
    public boolean _executeupdate(String table, boolean reportErrors, boolean commitAfter) throws Exception
    {
        if (sets.isEmpty()) {
            return false;
        }
        StringBuilder sb = new StringBuilder("UPDATE " + table.trim() + " SET ");
        for (int i = 0; i < sets.size(); i++) {
            sb.append(i > 0 ? ", " : "").append(sets.get(i)).append(" = ?");
        }
        // SET values come first, matching their place before WHERE in the text.
        List<Object> args = new ArrayList<Object>(setValues);
        sb.append(where(args));
        return execute("update", sb.toString(), args, commitAfter);
    }

    /** DELETE of the rows the conditions select. */
    public boolean _executedelete(String table, boolean reportErrors, boolean commitAfter) throws Exception
    {
        List<Object> args = new ArrayList<Object>();
        // With no conditions, the statement has no WHERE and affects every row.
        return execute("delete", "DELETE FROM " + table.trim() + where(args), args, commitAfter);
    }

    // ---- tables ----

    public String _addcolumnfield(String name, int type, int size, boolean unused1, String unused2) throws Exception
    {
        String t;
        switch (type) {
            case _type_integer: t = "INTEGER"; break;
            // A size of 0 or below gives TEXT. Date, long text and unknown types also give TEXT.
            case _type_varchar: t = size > 0 ? "VARCHAR(" + size + ")" : "TEXT"; break;
            default: t = "TEXT"; break;
        }
        columns.add(new Part(name.trim() + " " + t));
        return "";
    }

    /** Creates the table from the _addcolumnfield columns; true when it was created. */
    public boolean _createtable(String table, String primaryKey) throws Exception
    {
        if (columns.isEmpty()) {
            return false;
        }
        String sql = "CREATE TABLE " + table.trim() + " (" + list(columns, null)
                + (empty(primaryKey) ? "" : ", PRIMARY KEY (" + primaryKey.trim() + ")") + ")";
        return execute("create table", sql, new ArrayList<Object>(), false);
    }

    private static boolean hasRow(recordsetmtt rs, String column, String value) throws Exception {
        if (rs == null) {
            return false;
        }
        for (rs._movefirst(); !rs._eof(); rs._movenext()) {
            databasefieldmtt f = rs._field(column);
            // The name is trimmed and compared case-insensitively.
            if (f != null && value.trim().equalsIgnoreCase(f._stringvalue())) {
                return true;
            }
        }
        return false;
    }

    public boolean _tableexists(String table) throws Exception
    {
        // The table schema names its column "TableName". The field schema, below, uses "name".
        return hasRow(_dbcontact._tableschema(), "TableName", table);
    }

    public boolean _fieldexists(String field, String table) throws Exception
    {
        return hasRow(_dbcontact._fieldschema(table.trim()), "name", field);
    }

    /** The largest value of field in table, 0 when the table is empty or the query fails. */
    public int _getmaxid(String field, String table) throws Exception
    {
        // The field and table go into the text unbound.
        recordsetmtt rs = _dbcontact._sqlselect("SELECT MAX(" + field.trim() + ") AS MaxID FROM " + table.trim());
        if (rs == null || rs._eof()) {
            return 0;
        }
        databasefieldmtt f = rs._field("MaxID");
        return f == null ? 0 : f._integervalue();
    }

    /** Commits the open transaction; true unless the commit throws. */
    public boolean _commit(boolean reportErrors) throws Exception
    {
        try {
            _dbcontact._commit();
            return true;
        } catch (Exception e) {
            // A failed commit is recorded on ba and logged, not thrown.
            ba.setLastException(e);
            logFailure("commit", e.toString());
            return false;
        }
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
            BA.senderHolder.set(sender);
            // Always returns SubNotFound after recording the sender.
            return BA.SubDelegator.SubNotFound;
    }
}

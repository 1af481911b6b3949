/*
 * Builds a grid of views inside a ScrollView panel from a record set, one row of cells per record.
 * _buildcolumns clears the panel, walks the records, turns each field into display text and passes
 * each row to _addrow, which places labels, check images, number fields or image buttons at
 * absolute positions. Each cell carries a _rowcolbool tag holding its row, column, record ID and
 * check state. The row index of new cells comes from how many views the panel already holds, so
 * every row must add exactly the column count of views. The panel's tag holds the selected row (-1
 * for none), which _selectrow and _selectcolumn share when recoloring cells by view index.
 */
package org.eltetix.masterlink;

import anywheresoftware.b4a.BA;

import b4a.example.dateutils;

public class scrollviews {

	/**
	 * Static instance whose _mtt field supplies the column type constants, field readers, current
	 * date and progress dialog used by _buildcolumns.
	 */
	private static scrollviews mostCurrent = new scrollviews();

	/**
	 * The module is used only through its static methods, so asking for an instance object always
	 * throws.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	/**
	 * Tag attached to every cell by _addrow: grid row and column, the record ID of the row, and
	 * for a check cell whether it is currently checked.
	 */
	public static class _rowcolbool {
		public boolean IsInitialized;
		public int Row;
		public int Col;
		public int ID;
		public boolean Value;

		public void Initialize() {
			IsInitialized = true;
			Row = 0;
			Col = 0;
			ID = 0;
			Value = false;
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	// Read-only display (ScrollView) that lists records in rows of labels,
	// check images and number fields.
	public static int _selectedrowcolor = 0;
	/**
	 * Text color for plain label cells in _addrow; _process_globals sets it to white.
	 */
	public static int _textcolor = 0;
	public anywheresoftware.b4a.keywords.Common __c = null;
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
	public setupscreencalls _setupscreencalls = null;
	public httputils2service _httputils2service = null;

	/**
	 * Appends one row below the existing ones. Cell by cell, the column equal to _column2check
	 * becomes a check image, the one equal to _column2number becomes a numeric edit field,
	 * report-list cells become image buttons when the background asset exists, and all others
	 * become labels; pass -1 to have no check or number column. Returns an empty string in every
	 * case.
	 */
	public static String _addrow(anywheresoftware.b4a.BA ba, String[] _rowvals,
			int _howmanycols, int[] _columnwidths, int _rowheight,
			anywheresoftware.b4a.objects.PanelWrapper _panel1,
			String _lblmodifiername, int _idnbr, int _column2check,
			int _column2number, int _textsize) throws Exception {
		anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bm = null;
		anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
		anywheresoftware.b4a.objects.ImageViewWrapper _chk = null;
		anywheresoftware.b4a.objects.ButtonWrapper _btn1 = null;
		anywheresoftware.b4a.objects.EditTextWrapper _editxt = null;
		scrollviews._rowcolbool _bkrc = null;
		int _rowindex = 0;
		int _cycle = 0;
		int _theleft = 0;
		// A value count that differs from the column count adds nothing, which keeps the view
		// count a multiple of the column count.
		if (_rowvals.length != _howmanycols)
			return "";
		// Example: with 3 columns and 6 views already present, the new row gets index 2 and its
		// top is 2 * rowheight.
		_rowindex = scrollviews._numberofrows(ba, _panel1, _howmanycols);

		_cycle = 0;
		_theleft = 0;
		{
			final int step20 = 1;
			final int limit20 = (int) (_howmanycols - 1);
			for (_cycle = 0; (step20 > 0 && _cycle <= limit20)
					|| (step20 < 0 && _cycle >= limit20); _cycle = ((int) (0 + _cycle + step20))) {
				_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
				_chk = new anywheresoftware.b4a.objects.ImageViewWrapper();
				_btn1 = new anywheresoftware.b4a.objects.ButtonWrapper();
				_editxt = new anywheresoftware.b4a.objects.EditTextWrapper();
				_bkrc = new scrollviews._rowcolbool();
				_bkrc.Initialize();
				_bkrc.Col = _cycle;
				_bkrc.Row = _rowindex;
				_bkrc.ID = _idnbr;

				// The check image is sized square to the row height by _setcheckboximage, not by
				// the column width passed to AddView.
				if (_column2check == _cycle) {
					_chk.Initialize(ba, _lblmodifiername + "checkbox");
					_chk.setTag((Object) (_bkrc));
					_panel1.AddView((android.view.View) (_chk.getObject()),
							_theleft, (int) (_rowheight * _rowindex),
							_columnwidths[_cycle], _rowheight);

					// A value of "0", blank, or the text "null" means unchecked; any other text,
					// such as "1" or "5", means checked.
					if (_rowvals[_cycle].equals(BA.NumberToString(0))
							|| _rowvals[_cycle].trim().equals("")
							|| _rowvals[_cycle].equals("null")) {
						_bkrc.Value = false;
					} else {
						_bkrc.Value = true;
					}

					// Editable is always true here, so a checked box gets the checked image; the
					// greyed image is applied afterwards by _buildcolumns for checked rows not
					// dated today.
					_setcheckboximage(ba, _chk, _bkrc.Value, true, _rowheight);
				} else if (_column2number == _cycle) {
					_editxt.Initialize(ba, "");
					// numeric input
					_editxt.setInputType(2);
					_editxt.setTag((Object) (_bkrc));
					_panel1.AddView((android.view.View) (_editxt.getObject()),
							_theleft, (int) (_rowheight * _rowindex),
							_columnwidths[_cycle], _rowheight);
					_editxt.setText(BA.ObjectToCharSequence(_rowvals[_cycle]));

				} else if ((_lblmodifiername.equals("cellreportlist"))
						&& (anywheresoftware.b4a.keywords.Common.File.Exists(
								anywheresoftware.b4a.keywords.Common.File
										.getDirAssets(),
								"reportoptionbackground.png"))) {
					// The button is 10 dip shorter than the row and gets right-aligned light text
					// when the background loads.
					_btn1 = _backgroundimage(ba, _lblmodifiername,
							_rowvals[_cycle]);
					_btn1.setTag((Object) (_bkrc));
					_panel1.AddView((android.view.View) (_btn1.getObject()),
							_theleft,

							(int) (_rowheight * _rowindex),
							_columnwidths[_cycle], _rowheight
									- anywheresoftware.b4a.keywords.Common
											.DipToCurrent(10));
					_bm = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
					// If loading the bitmap throws, the error is recorded and logged, and the
					// button stays in place with its default look and centered 16-size text.
					try {
						_bm = anywheresoftware.b4a.keywords.Common
								.LoadBitmap(anywheresoftware.b4a.keywords.Common
										.File
										.getDirAssets(),
										"reportoptionbackground.png");
						if (_bm != null) {
							_btn1.SetBackgroundImageNew(_bm.getObject());
							_btn1.setGravity((int) (anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL
									+ anywheresoftware.b4a.keywords.Common.Gravity.RIGHT));
							_btn1.setTextSize((float) (18));
							_btn1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors
									.RGB((int) (240), (int) (240), (int) (240)));
						}
					} catch (Exception e) {
						(ba.processBA == null ? ba : ba.processBA).setLastException(e);

						anywheresoftware.b4a.keywords.Common.LogImpl(
								"642860626",
								"ScrollViews:AddRow: "
										+ BA.ObjectToString(anywheresoftware.b4a.keywords.Common
												.LastException(ba)), 0);
					}
				} else {
					// The event-name suffix is decided per row, not per cell, so every label in a
					// row that has a number column ends in "number", else in "check" when it has a
					// check column.
					if (_column2number != -1) {
						_lbl.Initialize(ba, _lblmodifiername + "number");
					} else if (_column2check != -1) {
						_lbl.Initialize(ba, _lblmodifiername + "check");
					} else {
						_lbl.Initialize(ba, _lblmodifiername);
					}
					_lbl.setText(BA.ObjectToCharSequence(_rowvals[_cycle]));
					_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
					_lbl.setTextSize((float) (_textsize));
					_lbl.setTextColor(_textcolor);
					_lbl.setTag((Object) (_bkrc));
					_panel1.AddView((android.view.View) (_lbl.getObject()),
							_theleft, (int) (_rowheight * _rowindex),
							_columnwidths[_cycle], _rowheight);
				}
				// Column widths are absolute sizes; each cell starts where the
				// previous one ended.
				_theleft = (int) (_theleft + _columnwidths[_cycle]);

			}
		}
		;
		// The panel grows to exactly the number of full rows times the row height so the
		// ScrollView can scroll over all of them.
		_panel1.setHeight((int) (_rowheight * _numberofrows(ba, _panel1,
				_howmanycols)));

		return "";
	}

	public static anywheresoftware.b4a.objects.ButtonWrapper _backgroundimage(
			anywheresoftware.b4a.BA ba, String _ctrlid, String _title)
			throws Exception {
		anywheresoftware.b4a.objects.ButtonWrapper _backgroundbtn = null;
		_backgroundbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
		_backgroundbtn.Initialize(ba, _ctrlid);
		_backgroundbtn.setText(BA.ObjectToCharSequence(_title));
		_backgroundbtn.setGravity((int) (anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL
				+ anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL));
		_backgroundbtn.setTextSize((float) (16));
		return _backgroundbtn;
	}

	/**
	 * Clears the panel and adds one row per record, from the first record to the end. Each column
	 * name is read from the record and formatted by its type; the method remembers which columns
	 * hold a date, a check and a number so _addrow can build the right views and a check on a row
	 * not dated today can be greyed afterwards. The progress dialog is hidden when all records are
	 * done.
	 */
	public static String _buildcolumns(anywheresoftware.b4a.BA ba,
			recordsetmtt _rs, String _idfieldname,
			String[] _colnames, int _howmanycols, int[] _columnwidths,
			int _rowheight,
			anywheresoftware.b4a.objects.ScrollViewWrapper _scroll1,
			String _lblmodifiername, int _txtsize) throws Exception {
		String _foundfield = "";
		String _datestr = "";
		String[] _rowarr = null;
		int _idnbr = 0;
		int _cycle = 0;
		datemtt _lastdt = null;
		anywheresoftware.b4a.objects.LabelWrapper _lblcurrdt = null;
		anywheresoftware.b4a.objects.ImageViewWrapper _imgchk = null;
		int _imgcolumn = 0;
		int _indvcolumn = 0;
		int _datecolumn = 0;
		_foundfield = "";
		// Empty placeholder; the real array is allocated per record inside the loop.
		_rowarr = new String[(int) (0)];
		java.util.Arrays.fill(_rowarr, "");
		_idnbr = 0;
		_cycle = 0;
		_lastdt = new datemtt();
		_imgcolumn = -1;
		_indvcolumn = -1;
		_datecolumn = -1;
		// Clearing also resets the panel tag to -1, so no row is selected after a rebuild.
		scrollviews._clearall(ba, _scroll1.getPanel());
		_rs._movefirst();

		// The first of these four fields found in the record set decides how integer columns are
		// read; an empty value selects the session-count or individual-count display instead.
		if (_rs._field("InGroup") != null)
			_foundfield = "InGroup";
		else if (_rs._field("ContactID") != null)
			_foundfield = "ContactID";
		else if (_rs._field("ArkContactSessionValue") != null)
			_foundfield = "ArkContactSessionValue";
		else if (_rs._field("ArkContactSectionID") != null)
			_foundfield = "ArkContactSectionID";

		while (_rs._eof() == false) {
			// The array length follows the column names, but _addrow only adds the row when this
			// length equals _howmanycols.
			_rowarr = new String[(int) (_colnames.length)];
			java.util.Arrays.fill(_rowarr, "");
			_cycle = 0;
			// Column roles are reset per record because the session definition type can differ
			// from record to record.
			_datecolumn = -1;
			_imgcolumn = -1;
			_indvcolumn = -1;

			{
				final int step27 = 1;
				final int limit27 = (int) (_colnames.length - 1);
				for (_cycle = 0; (step27 > 0 && _cycle <= limit27)
						|| (step27 < 0 && _cycle >= limit27); _cycle = ((int) (0
						+ _cycle + step27))) {

					// Dates are read as yyyy-MM-dd and shown in short form; the shared _lastdt is
					// initialized again before every parse.
					if (_rs._getcolumntype(_colnames[(int) (_cycle)]) == mostCurrent._mtt._typedate) {
						_datestr = mostCurrent._mtt
								._getfieldstr(ba, _rs, _colnames[(int) (_cycle)]);
						if ((_datestr.trim().equals(""))
								|| (_datestr.equals("null"))) {
							// Six spaces keep the cell visibly empty and never equal a short date
							// in the later comparison.
							_rowarr[(int) (_cycle)] = "      ";
						} else {
							_lastdt._initialize(ba.processBA == null ? ba : ba.processBA);
							
							_lastdt._setdate(mostCurrent._mtt._getfieldstr(ba, _rs, _colnames[(int) (_cycle)]), "yyyy-MM-dd");
							_rowarr[(int) (_cycle)] = _lastdt._shortdate();

							// If several date columns are filled, the last one is the one compared
							// with today's date.
							_datecolumn = _cycle;

						}

					} else if (_rs._getcolumntype(_colnames[(int) (_cycle)]) == mostCurrent._mtt._typeinteger) {

//					 it either is a check column or an attendance column
			        if (_foundfield.equals("") == false)	{

						// With a session definition type present, the type decides the role:
						// "Integer" makes this a number column and "Checkbox" a check column; any
						// other type leaves the cell as a plain label.
						if (_rs._field("SessionDefinitionType") != null) {
							if (mostCurrent._mtt
								._getfieldstr(ba,	_rs, _colnames[(int) (_cycle)])
											.equals("null")) {
								_rowarr[(int) (_cycle)] = " ";
							} else {
								_rowarr[(int) (_cycle)] = mostCurrent._mtt
										._getfieldstr(ba, _rs,
												_colnames[(int) (_cycle)]);
							}

							if ((mostCurrent._mtt._getfieldstr(ba, _rs,
									"SessionDefinitionType")
									.equals("Integer"))) {
								_indvcolumn = _cycle;
							} else if (mostCurrent._mtt
							.							_getfieldstr(ba, _rs,"SessionDefinitionType")
											.equals("Checkbox")) {
									_imgcolumn = _cycle;
								}

						} else {

							// Without a session definition type every integer column is treated as
							// a check column, and the last such column wins.
							_rowarr[(int) (_cycle)] = mostCurrent._mtt
									._getfieldstr(ba, _rs,
											_colnames[(int) (_cycle)]);

							_imgcolumn = _cycle;
						}

			        }
						else if ((_rs._field("SessCount") != null)
								&& (_colnames[(int) (_cycle)]
										.equals("SessCount"))) {

							// A positive session count shows as an asterisk, zero as a blank.
							if (mostCurrent._mtt._getfieldint(ba, _rs,
									_colnames[(int) (_cycle)]) > 0) {
								_rowarr[(int) (_cycle)] = " * ";
							} else {
								_rowarr[(int) (_cycle)] = " ";
							}
						} else if ((_rs._field("IndividualCount") != null)) {
							// Example: with SectionCount 4, a value of 4 shows " D - ", 0 shows a
							// blank, and 2 shows " 2 - "; a SectionCount of 0 blanks the cell
							// whatever the value.
							if (mostCurrent._mtt._getfieldint(ba, _rs,
									"SectionCount") == 0) {
								_rowarr[(int) (_cycle)] = " ";
							} else if (mostCurrent._mtt._getfieldint(ba, _rs,
									_colnames[(int) (_cycle)]) == mostCurrent._mtt
									._getfieldint(ba, _rs, "SectionCount")) {
								_rowarr[(int) (_cycle)] = " D - ";
							} else if (mostCurrent._mtt._getfieldint(ba, _rs,
									_colnames[(int) (_cycle)]) == 0) {
								_rowarr[(int) (_cycle)] = " ";
							} else {

								_rowarr[(int) (_cycle)] = " "
										+ mostCurrent._mtt._getfieldstr(ba,
												_rs, _colnames[(int) (_cycle)])
										+ " - ";

							}
						}

					} else {
						// Columns of any other type are shown as their stored text.
						_rowarr[(int) (_cycle)] = mostCurrent._mtt
								._getfieldstr(ba, _rs, _colnames[(int) (_cycle)]);
					}

				}
			}
			;

			// With no ID field name the ID stays 0 for every row.
			if (_idfieldname.equals("") == false)
				_idnbr = (int) (mostCurrent._mtt._getfieldint(ba, _rs,
						_idfieldname));
			// Check and number columns are passed by position; -1 for either means that column is
			// absent from this row.
			_addrow(ba, _rowarr, _howmanycols, _columnwidths, _rowheight,
					_scroll1.getPanel(), _lblmodifiername, _idnbr, _imgcolumn, _indvcolumn,
					_txtsize);

			// a check on a row not dated today is shown as disabled
			if (_datecolumn != -1 && _imgcolumn != -1) {
				_lblcurrdt = new anywheresoftware.b4a.objects.LabelWrapper();
				_imgchk = new anywheresoftware.b4a.objects.ImageViewWrapper();

				// The row just added holds the last _howmanycols views, so count minus
				// _howmanycols plus the column gives the cell. Example: 12 views, 4 columns, check
				// column 2 gives view 10.
				_imgchk = (anywheresoftware.b4a.objects.ImageViewWrapper) (anywheresoftware.b4a.objects.ImageViewWrapper
						.ConvertToWrapper(
								new anywheresoftware.b4a.objects.ImageViewWrapper(),
								(android.widget.ImageView) (_scroll1
										.getPanel()
										.GetView(
												(int) (_scroll1.getPanel()
														.getNumberOfViews()
														- _howmanycols + _imgcolumn))
										.getObject())));

				_lblcurrdt = (anywheresoftware.b4a.objects.LabelWrapper) (anywheresoftware.b4a.objects.LabelWrapper
						.ConvertToWrapper(
								new anywheresoftware.b4a.objects.LabelWrapper(),
								(android.widget.TextView) (_scroll1
										.getPanel()
										.GetView(
												(int) (_scroll1.getPanel()
														.getNumberOfViews()
														- _howmanycols + _datecolumn))
										.getObject())));

				// The comparison is on formatted text, so it only matches when both sides come
				// from _shortdate; blank dates were stored as six spaces and never match. Only a
				// checked box is greyed and disabled; an unchecked one stays as it is.
				if (!(_lblcurrdt.getText().equals(mostCurrent._mtt._currdate
						._shortdate())) && ((scrollviews._rowcolbool) _imgchk.getTag()).Value) {
					_imgchk.setBitmap(anywheresoftware.b4a.keywords.Common
							.LoadBitmap(anywheresoftware.b4a.keywords.Common
									.File.getDirAssets(),
									"disabled_checks.png").getObject());
					_setimageviewenabled(ba, _imgchk, false);
				}

			}

			// Advancing at the end of the loop makes the eof test stop after the last record.
			_rs._movenext();
		}
		// Hidden even when the record set was empty and no row was added.
		mostCurrent._mtt._progressdlghide(ba);

		return "";
	}

	/**
	 * Flips the stored check state and redraws the image as editable, so a click always shows the
	 * checked or unchecked image, never the greyed one; _boxsize sets the image width and height.
	 */
	public static String _checkboxclick(anywheresoftware.b4a.BA ba,
			anywheresoftware.b4a.objects.ImageViewWrapper _ctrl, int _boxsize)
			throws Exception {
		scrollviews._rowcolbool _bkrc = null;
		// The tag must be the _rowcolbool set by _addrow.
		_bkrc = (scrollviews._rowcolbool) _ctrl.getTag();

		_bkrc.Value = !(_bkrc.Value);
		_setcheckboximage(ba, _ctrl, _bkrc.Value, true, _boxsize);

		return "";
	}

	/**
	 * Removes every cell, collapses the panel to zero height and marks no row as selected with tag
	 * -1.
	 */
	public static String _clearall(anywheresoftware.b4a.BA ba,
			anywheresoftware.b4a.objects.PanelWrapper _scr)
			throws Exception {
		_scr.RemoveAllViews();
		_scr.setHeight((int) (0));
		_scr.setTag((Object) (-1));
		return "";
	}

	/**
	 * Returns the first view of the label's row, at index Row * column count, so it is an
	 * ImageView only when column 0 of that row holds the check image.
	 */
	public static anywheresoftware.b4a.objects.ImageViewWrapper _getimageforlabel(
			anywheresoftware.b4a.BA ba,
			anywheresoftware.b4a.objects.LabelWrapper _label,
			anywheresoftware.b4a.objects.PanelWrapper _ipanel,
			int _icolumncount) throws Exception {
		scrollviews._rowcolbool _bkrc = null;

		_bkrc = (scrollviews._rowcolbool) _label.getTag();
		return (anywheresoftware.b4a.objects.ImageViewWrapper) (anywheresoftware.b4a.objects.ImageViewWrapper
				.ConvertToWrapper(
						new anywheresoftware.b4a.objects.ImageViewWrapper(),
						(android.widget.ImageView) (_ipanel.GetView(
								(int) (_bkrc.Row * _icolumncount)).getObject())));
	}

	public static boolean _getimageviewenabled(anywheresoftware.b4a.BA ba,
			anywheresoftware.b4a.objects.ImageViewWrapper _ctrl)
			throws Exception {
		return _ctrl.getEnabled();
	}

	/**
	 * The caller passes _row already multiplied by the column count; example: row 2 of 4 columns,
	 * column 1, gives view 9. The view must be a TextView, so label, edit and button cells work
	 * but check images do not.
	 */
	public static anywheresoftware.b4a.objects.LabelWrapper _getview(
			anywheresoftware.b4a.BA ba, int _row, int _column,
			anywheresoftware.b4a.objects.PanelWrapper _panel) throws Exception {
		return (anywheresoftware.b4a.objects.LabelWrapper) (anywheresoftware.b4a.objects.LabelWrapper
				.ConvertToWrapper(
						new anywheresoftware.b4a.objects.LabelWrapper(),
						(android.widget.TextView) (_panel.GetView(
								(int) (_row + _column)).getObject())));

	}

	/**
	 * The view count is divided and truncated; example: 7 views with 3 columns gives 2 rows.
	 */
	public static int _numberofrows(anywheresoftware.b4a.BA ba,
			anywheresoftware.b4a.objects.PanelWrapper _pstruct, int _columns)
			throws Exception {
		return (int) (_pstruct.getNumberOfViews() / (double) _columns);

	}

	/**
	 * Sets both colors to white when the module's globals are initialized.
	 */
	public static String _process_globals() throws Exception {
		_selectedrowcolor = 0;
		_textcolor = 0;
		// White is replaced with blue by _setselectedrowcolor on first use.
		_selectedrowcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
		_textcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
		return "";
	}

	/**
	 * Highlights one cell in the chosen row. The cell cleared first is in the previously selected
	 * row but in the new _selectcol, so the previous selection must have used the same column to
	 * be fully cleared.
	 */
	public static String _selectcolumn(anywheresoftware.b4a.BA ba, int _row,
			int _selectcol, int _columncnt,
			anywheresoftware.b4a.objects.PanelWrapper _panel1) throws Exception {
		_setselectedrowcolor(ba);
		// A tag of -1, set by _clearall, means there is nothing to un-highlight.
		if (BA.ObjectToNumber(_panel1.getTag()) > -1) {
			_getview(
					ba,
					(int) (BA.ObjectToNumber(_panel1.getTag()) * (double) (_columncnt)),
					_selectcol, _panel1).setColor(
					anywheresoftware.b4a.keywords.Common.Colors.Transparent);
		}
		// The tag is updated before coloring so the next call knows which row to clear.
		_panel1.setTag((Object) (_row));

		// row * columncnt is the index of the first view of that row
		_getview(ba, (int) (_row * _columncnt), _selectcol, _panel1).setColor(
				_selectedrowcolor);

		return "";
	}

	/**
	 * Clears every cell of the previously selected row, stores the new row in the panel tag and
	 * colors all its cells with the selection color.
	 */
	public static String _selectrow(anywheresoftware.b4a.BA ba, int _row,
			int _howmanycols,
			anywheresoftware.b4a.objects.PanelWrapper _panel1)
			throws Exception {
		_setselectedrowcolor(ba);

		// have to do some de-coloring
		if (BA.ObjectToNumber(_panel1.getTag()) > -1) {
			_setrowcolor(
					ba,
					(int) (BA.ObjectToNumber(_panel1.getTag())),
					_howmanycols,
					_panel1,
					anywheresoftware.b4a.keywords.Common.Colors.Transparent);

		}
		_panel1.setTag((Object) (_row));
		_setrowcolor(ba, _row, _howmanycols, _panel1, _selectedrowcolor);
		return "";
	}

	/**
	 * Sizes the image square to _rowheight and picks its picture and enabled state: checked and
	 * not editable gives the greyed image, disabled; checked and editable gives the checked image;
	 * unchecked always gives the unchecked image, enabled.
	 */
	public static String _setcheckboximage(
			anywheresoftware.b4a.BA ba,
			anywheresoftware.b4a.objects.ImageViewWrapper _ctrl,
			boolean _bolchecked, boolean _boledit, int _rowheight)
			throws Exception {

		_ctrl.setWidth(_rowheight);
		_ctrl.setHeight(_rowheight);

		if (_bolchecked == true) {
			if (_boledit == false) {
				_ctrl.setBitmap(anywheresoftware.b4a.keywords.Common
						.LoadBitmap(
								anywheresoftware.b4a.keywords.Common.File
										.getDirAssets(), "disabled_checks.png")
						.getObject());
				_setimageviewenabled(ba, _ctrl, false);
			} else {
				_ctrl.setBitmap(anywheresoftware.b4a.keywords.Common
						.LoadBitmap(
								anywheresoftware.b4a.keywords.Common.File
										.getDirAssets(), "checked_boxs.png")
						.getObject());
				_setimageviewenabled(ba, _ctrl, true);
			}
		} else {
			_ctrl.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(
					anywheresoftware.b4a.keywords.Common.File
							.getDirAssets(), "unchecked_boxs.png").getObject());
			_setimageviewenabled(ba, _ctrl, true);
		}

		return "";
	}

	public static String _setimageviewenabled(anywheresoftware.b4a.BA ba,
			anywheresoftware.b4a.objects.ImageViewWrapper _iw,
			boolean _boolenable) throws Exception {
		_iw.setEnabled(_boolenable);
		return "";
	}

	/**
	 * Colors each of the row's cells through _getview, so every cell in the row must be a
	 * TextView-based view.
	 */
	public static String _setrowcolor(anywheresoftware.b4a.BA ba, int _row,
			int _howmanycols,
			anywheresoftware.b4a.objects.PanelWrapper _panel1, int _color1)
			throws Exception {
		int _cycle = 0;
		_cycle = 0;
		{
			final int step2 = 1;
			final int limit2 = (int) (_howmanycols - 1);
			for (_cycle = 0; (step2 > 0 && _cycle <= limit2)
					|| (step2 < 0 && _cycle >= limit2); _cycle = ((int) (0
					+ _cycle + step2))) {
				_getview(ba, (int) (_row * _howmanycols), _cycle, _panel1)
						.setColor(_color1);

			}
		}
		;
		return "";
	}

	/**
	 * Replaces the selection color only while it is still white; any other value is left as it is.
	 */
	public static String _setselectedrowcolor(anywheresoftware.b4a.BA ba)
			throws Exception {
		if (_selectedrowcolor == anywheresoftware.b4a.keywords.Common.Colors.White) {
			_selectedrowcolor = anywheresoftware.b4a.keywords.Common.Colors.Blue;
		}
		return "";
	}
}

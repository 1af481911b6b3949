package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import java.io.InputStream;
import java.util.ArrayDeque;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Stand-in for B4A's SaxParser, over the JDK's SAX parser: Parse(stream, "Ev") raises
 * ev_startelement(uri, name, attributes) and ev_endelement(uri, name, text) on the BA given to
 * Initialize.
 */
public class SaxParser {
	/**
	 * B4A's SaxParser also offers a Parents list of the open elements' names; this stub has none.
	 */
	private BA ba;

	public void Initialize(BA ba) {
		this.ba = ba;
	}

	public void Parse(InputStream input, final String eventName) throws Exception {
		final String start = eventName.toLowerCase() + "_startelement", end = eventName.toLowerCase() + "_endelement";
		final ArrayDeque<StringBuilder> texts = new ArrayDeque<StringBuilder>();
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(input, new DefaultHandler() {
				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes) {
					texts.push(new StringBuilder());
					AttributesWrapper a = new AttributesWrapper();
					a.setObject(attributes);
					ba.raiseEvent(SaxParser.this, start, uri, qName, a);
				}

				@Override
				public void endElement(String uri, String localName, String qName) {
					StringBuilderWrapper text = new StringBuilderWrapper();
					text.setObject(texts.pop());
					ba.raiseEvent(SaxParser.this, end, uri, qName, text);
				}

				@Override
				public void characters(char[] ch, int offset, int length) {
					texts.peek().append(ch, offset, length);
				}
			});
		} finally {
			input.close();
		}
	}

	public static class AttributesWrapper extends AbsObjectWrapper<Attributes> {
		/** The attribute's value, or null when it is missing. */
		public String GetValue2(String uri, String name) {
			// Ignores uri and looks up the qualified name, whereas B4A matches by uri and local
			// name.
			return getObject().getValue(name);
		}

		public int getSize() {
			return getObject().getLength();
		}
	}
}

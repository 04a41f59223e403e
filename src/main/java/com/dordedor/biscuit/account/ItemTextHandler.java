/*
 * Collects, as a list of strings, the character data that sits directly inside t elements of an
 * XML document, for use by NoteHtml.parseItems.
 */
package com.dordedor.biscuit.account;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;

class ItemTextHandler implements ContentHandler {
  public ItemTextHandler()
  {
    items = new ArrayList<String>();
  }

  // ContentHandler events
  @Override
  public void setDocumentLocator(Locator locator)
  {
  }

  @Override
  public void startDocument()
  {
  }

  @Override
  public void endDocument()
  {
  }

  @Override
  public void startPrefixMapping(String prefix, String uri)
  {
  }

  @Override
  public void endPrefixMapping(String prefix)
  {
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) {
    // Example: the first t moves depth from -1 to 0, where text is kept; a t nested inside it
    // moves depth to 1, where text is not kept.
    if ("t".equals(localName))
      ++depth;
  }

  @Override
  public void endElement(String uri, String localName, String qName) {
    if ("t".equals(localName))
      --depth;
    // Closing an item forces depth back to -1, whatever t nesting was left open.
    if ("item".equals(localName))
      depth = -1;
  }

  @Override
  public void characters(char[] chars, int start, int length)
  {
    String chunk = new String(chars, start, length);
    // SAX may deliver one text run in several calls, so the text of one t can become several
    // entries.
    if (depth == 0)
    {
      items.add(chunk);
    }
  }

  @Override
  public void ignorableWhitespace(char[] chars, int start, int length)
  {
  }

  @Override
  public void processingInstruction(String target, String data)
  {
  }

  @Override
  public void skippedEntity(String name)
  {
  }

  // -1 outside a t element, so only text directly inside a t is kept
  private int depth = -1;
  final List<String> items;
}

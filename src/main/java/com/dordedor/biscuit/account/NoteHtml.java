/*
 * Converts between an item list and an en-note document. buildNoteWithHeader writes a titled,
 * dated note holding a table with one or more rows per item, followed by a footer of counts.
 * extractText reads such a table back into tab-separated lines through TableToTextHandler, and
 * parseItems collects t-element text through ItemTextHandler. Both readers use the same
 * namespace-aware SAX setup and return null on any failure.
 */
package com.dordedor.biscuit.account;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class NoteHtml
{
  public static String buildNote(ItemList itemList, String title)
  {
    // Same as buildNoteWithHeader, with no header block.
    return NoteHtml.buildNoteWithHeader(itemList, title, null);
  }

  public static String buildNoteWithHeader(ItemList itemList, String title, String header)
  {
    // Month names are in English whatever the device locale, and the date is taken at the moment
    // of the call.
    SimpleDateFormat formatter = new SimpleDateFormat("MMMM d, yyyy", Locale.US);
    String date = formatter.format(new Date());

    StringBuilder builder = new StringBuilder();

    builder.append("<?xml version='1.0' encoding='UTF-8'?>");
    builder.append("<!DOCTYPE en-note SYSTEM 'http://xml.evernote.com/pub/enml2.dtd'>");
    builder.append("<en-note>");

    builder.append("<h1 style='color: #64b400; font-family: Helvetica, Arial, sans-serif; font-size: 2em;'>");
    // title must not be null, because escapeHtml calls replace on it.
    builder.append(escapeHtml(title));
    builder.append("<span style='float: right; font-size: small; vertical-align: bottom;'>");
    builder.append(date);
    builder.append("</span>");
    builder.append("</h1>");

    if (header != null)
    {
      // The header is inserted as raw markup, without escaping.
      builder.append(header);
      builder.append("<p></p>");
    }

    builder.append("<table style='border-top: 3px solid #64b400; border-bottom: 3px solid #64b400; border-spacing:0px; width: 100%; margin-bottom: 10px; font-family: Helvetica, Arial, sans-serif;'>");

    int total = itemList.size();
    int important = 0;
    int unimportant = 0;
    int row = 0;
    // row counts items, not table rows, so the shading and the top border change once per item.
    for (Cookie item : itemList)
    {
      // An item that is both checked and dimmed counts toward both totals.
      if (item.isChecked())
        ++important;
      if (item.isDimmed())
        ++unimportant;

      // Collect folders (categories)
      List<String> categories = new ArrayList<String>();
      List<String> folders = new ArrayList<String>();

      // Construct folder hierarchy
      String categoryPrevious = null;
      String category;
      String path;
      String[] paths = item.getMeaning().split("\u2424");
      for (String s : paths)
      {
        // Get folder hierarchy and file name
        int split = s.indexOf("\u2402");
        if (split >= 0)
        {
          category = s.substring(0, split);
          if (category.length() > 0 &&
              !category.equals(categoryPrevious))
          {
            categories.add(category + ".");
            folders.add("");
            categoryPrevious = category;
          }
          path = s.substring(split + 1);
        }
        else
        {
          category = categoryPrevious;
          path = s;
        }
        // When no part so far has had a category, one uncategorized row with an empty label is
        // made; this happens at most once per item.
        if (categories.size() == 0)
        {
          // Uncategorized
          categories.add("");
          folders.add("");
        }
        String folder = folders.get(folders.size() - 1);
        // Paths in one row are joined by commas, each in its own span, and TableToTextHandler
        // splits them apart again on those spans.
        if (folder.length() > 0)
          folder += ",";
        folder += "<span>";
        folder += escapeHtml(path);
        folder += "</span>";
        folders.set(folders.size() - 1, folder);
      }

      for (int j = 0; j < categories.size(); ++j)
      {
        String border;
        // Every item except the first gets a top border, and only on its first row.
        if (row != 0 && j == 0)
          border = " border-top: 1px solid #bce688;";
        else
          border = "";

        if ((row % 2) == 1)
          builder.append("<tr style='background-color: #f0fae6;'>");
        else
          builder.append("<tr>");

        // The word cell is written once and spans all of the item's rows through rowspan.
        if (j == 0)
        {
          // A double percent sign yields a literal percent sign in String.format.
          builder.append(String.format("<td style='padding: 10px 0%% 10px 1%%;%s' rowspan='%d'>", border, categories.size()));
          appendOpenStyle(builder, item.isChecked(), item.isDimmed());
          builder.append(escapeHtml(item.getWord()));
          appendCloseStyle(builder, item.isChecked(), item.isDimmed());
          builder.append("</td>");
        }

        int top, bottom;
        // Vertical padding is 10px at the item's outer edges and 2px between its rows, and a
        // one-row item gets 10px on both sides. Example: three rows give 10/2, 2/2 and 2/10.
        if ((categories.size() <= 1) || (j == 0))
          top = 10;
        else
          top = 2;
        if ((categories.size() <= 1) || (j == categories.size() - 1))
          bottom = 10;
        else
          bottom = 2;

        // Folder
        builder.append(String.format("<td style='padding: %dpx 0%% %dpx 1%%;%s'>", top, bottom, border));
        builder.append("<div style='color: #1e1e1e; opacity: 0.5; font-size: 0.9em; font-weight: bold;'>");
        builder.append(escapeHtml(categories.get(j)));
        builder.append("</div>");
        builder.append("</td>");

        // Mark & folder/file
        builder.append(String.format("<td style='padding: %dpx 1%% %dpx 1%%;%s'>", top, bottom, border));
        appendOpenStyle(builder, item.isChecked(), item.isDimmed());
        builder.append(folders.get(j));
        appendCloseStyle(builder, item.isChecked(), item.isDimmed());
        builder.append("</td>");

        builder.append("</tr>");
      }
      ++row;
    }

    builder.append("</table>");
    builder.append("<h4 style='color: #64b400; font-weight: bold; font-size: 0.7em; font-family: Helvetica, Arial, sans-serif;'>");
    builder.append(String.format("Total : %d", total));
    builder.append("<span style='margin: 0px 10px;'>/</span>");
    builder.append(String.format("Important : %d", important));
    builder.append("<span style='margin: 0px 10px;'>/</span>");
    builder.append(String.format("Unimportant : %d", unimportant));
    builder.append("</h4>");
    builder.append("</en-note>");
    return builder.toString();
  }

  public static String extractText(String xhtml)
  {
    try
    {
      // Create a JAXP SAXParserFactory
      SAXParserFactory spf = SAXParserFactory.newInstance();
      // The handler matches local names, which SAX reports only with namespaces on
      spf.setNamespaceAware(true);

      // Create a SAXParser object
      SAXParser sp = spf.newSAXParser();

      // Get the XMLReader of the SAXParser we created
      XMLReader xr = sp.getXMLReader();
      // Create a new ContentHandler and apply it to the XML-Reader
      TableToTextHandler handler = new TableToTextHandler();
      xr.setContentHandler(handler);
      // Parse the given markup
      StringReader reader = new StringReader(xhtml);
      // parse runs every handler callback before it returns, so the output is complete on the next
      // line.
      xr.parse(new InputSource(reader));
      // Parsing has finished.

      String text = handler.output.toString();
      return text;
    }
    catch (ParserConfigurationException ignored)
    {
    }
    catch (SAXException ignored)
    {
    }
    catch (IOException ignored)
    {
    }
    // Any configuration, parse or read failure ends here, so callers must handle a null result.
    return null;
  }

  /**
   * The tags open here in the reverse of the order appendCloseStyle closes them, so the markup
   * nests properly.
   */
  private static void appendOpenStyle(StringBuilder builder, boolean important, boolean unimportant)
  {
    builder.append("<div style='font-size: 1em; color: #1e1e1e; -ms-word-break: break-all; word-break: break-all; word-break: break-word; -webkit-hyphens: auto; -moz-hyphens: auto; hyphens: auto;'>");
    if (important)
      builder.append("<strong>");
    if (unimportant)
      builder.append("<span style='color: #b4b4b4'>");
  }

  private static void appendCloseStyle(StringBuilder builder, boolean important, boolean unimportant)
  {
    if (unimportant)
      builder.append("</span>");
    if (important)
      builder.append("</strong>");
    builder.append("</div>");
  }

  private static String escapeHtml(String s)
  {
    // & is replaced first so that the entities added by later replacements are not escaped again.
    // Example: a<b becomes a&lt;b.
    return s.replace("&", "&amp;")
        .replace("\"", "&quot;")
        .replace("'", "&#x27;")
        .replace(">", "&gt;")
        .replace("<", "&lt;");
  }

  public static List<String> parseItems(String xml)
  {
    try
    {
      // Create a JAXP SAXParserFactory
      SAXParserFactory spf = SAXParserFactory.newInstance();
      // The handler matches local names, which SAX reports only with namespaces on
      spf.setNamespaceAware(true);

      // Create a SAXParser object
      SAXParser sp = spf.newSAXParser();

      // Get the XMLReader of the SAXParser we created
      XMLReader xr = sp.getXMLReader();
      // Create a new ContentHandler and apply it to the XML-Reader
      ItemTextHandler handler = new ItemTextHandler();
      xr.setContentHandler(handler);
      // Parse the given markup
      StringReader reader = new StringReader(xml);
      xr.parse(new InputSource(reader));
      // Parsing has finished.

      List<String> list = handler.items;
      return list;
    }
    catch (ParserConfigurationException ignored)
    {
    }
    catch (SAXException ignored)
    {
    }
    catch (IOException ignored)
    {
    }
    // As in extractText, any failure returns null rather than an empty list.
    return null;
  }
}

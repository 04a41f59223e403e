package com.dordedor.biscuit.account;

import java.util.ArrayList;
import java.util.Locale;

import com.google.common.base.Joiner;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;

class TableToTextHandler implements ContentHandler {
  public StringBuilder output = new StringBuilder();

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
  public void startElement(String uri, String localName, String qName, Attributes attr)
  {
    if ("table".equals(localName))
      inTable = true;
    else if (inTable && "tr".equals(localName))
    {
      // rowsRemaining at or below zero means the previous item is finished, so this row starts a
      // new one. The count starts at 1 until the word cell's rowspan replaces it.
      if (rowsRemaining <= 0)
      {
        cellIndex = 0;
        title = "";
        rowCells = new ArrayList<String>();
        firstColumn = "";
        cellText = "";
        markState = 0;
        rowsRemaining = 1;
      }
      else
      {
        // A continuation row has no word cell, so its first cell is numbered 1 and holds the
        // category.
        cellIndex = 1;
        firstColumn = "";
        cellText = "";
      }
    }
    else if (inTable && "td".equals(localName))
    {
      inCell = true;
      if (cellIndex == 0)
      {
        // rowspan is read only from an item's first cell; a non-numeric value makes
        // Integer.valueOf throw NumberFormatException.
        String rowspan = attr.getValue("rowspan");
        if (rowspan != null)
          rowsRemaining = Integer.valueOf(rowspan).intValue();
      }
    }
    else if (inTable && ("strong".equals(localName) || "b".equals(localName)))
    {
      // markState belongs to the whole item, and the latest mark wins. Example: strong followed by
      // a grey span leaves 2.
      markState = 1;
    }
    else if (inTable && ("del".equals(localName) || "strike".equals(localName)))
    {
      markState = 2;
    }
    else if (inTable && "span".equals(localName) && hasGreyStyle(attr))
    {
      markState = 2;
    }
    else if ("div".equals(localName))
    {
      inDiv = true;
      text = "";
    }
    else if ("p".equals(localName))
    {
      inParagraph = true;
      text = "";
    }
    // This check runs for every element, after the branches above.
    String style = attr.getValue("style");
    if (style != null)
    {
      if (style.indexOf("line-through") >= 0)
        markState = 2;
    }
  }

  @Override
  public void endElement(String uri, String localName, String qName)
  {
    if (inTable && "table".equals(localName))
    {
      inTable = false;
    }
    else if (inTable && "td".equals(localName))
    {
      inCell = false;
      ++cellIndex;
    }
    else if (inTable && "tr".equals(localName))
    {
      --rowsRemaining;

      // cellIndex 2 at the end of a row means no folder cell followed the category, so the
      // category alone becomes the entry.
      if (cellIndex == 2)
        rowCells.add(firstColumn);
      else if (cellIndex > 2)
        flushCell();

      // Example: with rowspan 2, the end of the first row leaves 1 and prints nothing; the second
      // row continues the item and prints its line when the count reaches 0.
      if (rowsRemaining == 0)
      {
        String folders = Joiner.on("\u2424").join(rowCells);
        String line = String.format(Locale.US, "%s\t%s\t%d", title, folders, markState);
        output.append(line);
        output.append("\r\n");
      }
    }
    else if (inTable && "span".equals(localName))
    {
      // Each closing span in the folder cell ends one path, so x and y in two comma-separated
      // spans become two entries.
      if (cellIndex == 2)
        flushCell();
    }
    else if (inDiv && "div".equals(localName))
    {
      // div and p text inside the table is not output.
      if (!inTable)
      {
        output.append(text);
        output.append("\r\n");
      }
      text = "";
      inDiv = false;
    }
    else if (inParagraph && "p".equals(localName))
    {
      if (!inTable)
      {
        output.append(text);
        output.append("\r\n");
      }
      text = "";
      inParagraph = false;
    }
  }

  @Override
  public void characters(char[] chars, int start, int length)
  {
    String chunk = new String(chars, start, length);
    if (inCell)
    {
      if (cellIndex == 0)
        this.title += chunk;
      else if (cellIndex == 1)
      {
        String columnText;
        // Strips the trailing period that buildNote adds to category labels; example: A. becomes
        // A.
        if (chunk.endsWith("."))
          columnText = chunk.substring(0, chunk.length() - 1);
        else
          columnText = chunk;
        firstColumn += columnText;
      }
      else
      {
        // A lone comma that arrives before any path text, which is the separator between spans, is
        // skipped.
        if (cellText.length() != 0 || !",".equals(chunk))
          cellText += chunk;
      }
    }
    else if (inDiv || inParagraph)
    {
      text += chunk;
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

  /**
   * Matches #b4b4b4, the grey buildNote uses for dimmed items, anywhere in a style attribute.
   */
  private static boolean hasGreyStyle(Attributes attr)
  {
    boolean grey = false;
    for (int i = 0; i < attr.getLength(); ++i)
    {
      if ("style".equals(attr.getLocalName(i)) &&
          attr.getValue(i).indexOf("#b4b4b4") >= 0)
      {
        grey = true;
        break;
      }
    }
    return grey;
  }

  private void flushCell()
  {
    if (cellText.length() > 0)
    {
      String cell = String.format("%s\u2402%s", firstColumn, cellText);
      rowCells.add(cell);
      cellText = "";
    }
  }

  private boolean inParagraph;
  private String text;
  private boolean inDiv;
  private boolean inTable;
  /**
   * Rows still expected for the current item, counted down at the end of each row.
   */
  private int rowsRemaining;
  private String firstColumn;
  private int markState;
  private ArrayList rowCells;
  private String title;
  private boolean inCell;
  private String cellText;
  /**
   * Position of the current cell in the item's logical row: 0 word, 1 category, 2 folder.
   */
  private int cellIndex;
}

/*
 * Answers word lookups against a little-endian binary dictionary that is copied from the app
 * assets into private storage and read with random access. The constructor parses a header holding
 * the two language codes, inflates the index block and loads a table of text-chunk offsets. search
 * picks a starting block through the index and walks zlib-compressed entry blocks along their next
 * links. Each matching entry becomes text through readString for its own text and readEntryText
 * for each entry it references. readCachedBlock keeps the last valid block read, so lookups in
 * that block skip re-inflating.
 */
package com.dordedor.biscuit.dictionary;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Dictionary backed by a zlib-compressed dictionary file bundled in the assets.
 */
public class DictionaryReader implements Dictionary {
    private String sourceLanguage;
    private String targetLanguage;

    private RandomAccessFile file;
    /**
     * File position that every block stream offset, the index block's included, is added to.
     */
    private int dataStart;

    /**
     * After 4 skipped bytes, entries of word size, block stream offset and a per-block entry count
     * (4 bytes each), then the word bytes.
     */
    private byte[] index;

    /**
     * One pair of 4-byte ints per compressed text chunk: its compressed end relative to
     * contentStart and its cumulative uncompressed end.
     */
    private byte[] offsets;
    private int contentStart;

    private int cachedBlockOffset;
    private byte[] cachedData;
    private int cachedNext;

    public DictionaryReader(Context context, String dictionaryFileName) {
        try {
            String path = copyAsset(context, dictionaryFileName);
            file = new RandomAccessFile(path, "r");

            file.seek(0);

            // Bytes 4 to 7 give indexStart; the bytes from 8 up to indexStart begin with the two
            // 2-byte language codes.
            byte[] header = new byte[4 + 4];
            file.read(header);

            int indexStart = readInt(header, 4);
            byte[] headerWords = new byte[indexStart - 8];
            file.read(headerWords);

            sourceLanguage = new String(headerWords, 0, 2, "UTF-8");
            targetLanguage = new String(headerWords, 2, 2, "UTF-8");

            file.seek(indexStart);
            header = new byte[4 + 4 + 4];
            file.read(header);

            int indexSize = readInt(header, 4);
            // The third int of this 12-byte header is used as the index block's stream offset,
            // counted from dataStart just past the header.
            int indexCount = readInt(header, 8);

            dataStart = (int)file.getFilePointer();
            Block block = readBlock(indexCount);
            index = block.data;

            // The offsets table follows the index section; compressed text starts right after its
            // count pairs.
            file.seek(indexStart + indexSize);
            header = new byte[4 + 4 + 4];
            file.read(header);

            int count = readInt(header, 8);

            offsets = new byte[8 * count];
            file.read(offsets);

            contentStart = (int)file.getFilePointer();
        } catch (FileNotFoundException e1) {
        } catch (IOException e2) {
        }
    }

    private int compare(String token, String query) {
        return token.compareTo(query);
    }

    private static int readUnsignedByte(byte[] data, int offset) {
        return data[offset] & 0xff;
    }

    /**
     * The 13-byte header holds the compressed length, the inflated length, a flag byte that must
     * be zero for a valid block, and the next block's stream offset. The payload inflates into a
     * buffer of exactly the inflated length; on an I/O or inflate error data stays null.
     */
    private Block readBlock(int streamOffset) {
        Block block = new Block(this);
        try {
            file.seek(dataStart + streamOffset);
            byte[] header = new byte[4 + 4 + 1 + 4];
            file.read(header);

            block.valid = readUnsignedByte(header, 8) == 0;
            block.next = readInt(header, 9);

            byte[] data = new byte[readInt(header, 0)];
            file.read(data);

            byte[] uncompressed = new byte[readInt(header, 4)];
            Inflater zip = new Inflater();
            zip.setInput(data);
            zip.inflate(uncompressed);
            zip.end();

            block.data = uncompressed;
        } catch (IOException e3) {
        } catch (DataFormatException e) {
        }
        return block;
    }

    /**
     * Keeps the stream offset of the last index word, lowercased, that does not sort after the
     * query: with apple, kiwi, pear and query lemon it stops at pear and uses kiwi's block. A
     * query sorting before every word uses offset 0.
     */
    private Block findBlock(String query) {
        int streamOffset = 0;

        int indexStart = 4;
        while (indexStart < index.length) {
            int wordSize = readInt(index, indexStart);
            String word;
            try {
                word = new String(index, indexStart + 4 + 8, wordSize, "UTF-8");
                word = word.toLowerCase(Locale.US);
            } catch (UnsupportedEncodingException e) {
                word = "";
            }
            if (compare(word, query) > 0) {
                break;
            }
            streamOffset = readInt(index, indexStart + 4);
            indexStart += 4 + wordSize + 8;
        }

        return readCachedBlock(streamOffset);
    }

    /**
     * Copies the asset under its base name into app-private storage, replacing any earlier copy,
     * and returns that file's path for RandomAccessFile.
     */
    private static String copyAsset(Context context, String assetFileName) throws IOException {
        String fileName = new File(assetFileName).getName();
        InputStream in = context.getAssets().open(assetFileName);
        OutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
        byte[] buffer = new byte[1024];
        int size;
        while ((size = in.read(buffer)) > 0) {
            out.write(buffer, 0, size);
        }
        out.flush();
        out.close();
        in.close();
        return context.getFileStreamPath(fileName).getPath();
    }

    /**
     * Bytes 01 02 00 00 give 0x0201, which is 513.
     */
    private static int readInt(byte[] data, int offset) {
        return
                readUnsignedByte(data, offset) |
                        (readUnsignedByte(data, offset + 1) << 8) |
                        (readUnsignedByte(data, offset + 2) << 16) |
                        (readUnsignedByte(data, offset + 3) << 24);
    }

    /**
     * A hit needs a cached block at the same stream offset. An invalid block read from the file
     * becomes an empty one with null data, which ends the callers' loops at once, and is never
     * cached.
     */
    private Block readCachedBlock(int streamOffset) {
        Block block = new Block(this);
        if (cachedData != null && cachedBlockOffset == streamOffset) {
            block.data = cachedData;
            block.next = cachedNext;
            block.valid = true;
        } else {
            block = readBlock(streamOffset);
            if (!block.valid) {
                block = new Block(this);
            } else {
                cachedBlockOffset = streamOffset;
                cachedData = block.data;
                cachedNext = block.next;
            }
        }
        return block;
    }

    /**
     * Picks the first chunk whose uncompressed end exceeds the offset and rebases the offset by
     * the previous end. With pairs (100, 30000) and (250, 61000), offset 40000 reads 150 bytes at
     * contentStart+100 and uses position 10000 of the inflated chunk. Offsets past every chunk
     * give "".
     */
    private String readString(int offset) {
        int count = offsets.length / 8;
        int start = 0;
        int size = 0;
        int i;
        // find the compressed chunk that holds the given text offset
        for (i = 0; i < count; i++) {
            int end = readInt(offsets, i * 8 + 4);
            if (end <= offset) {
                continue;
            }

            start = i > 0 ? readInt(offsets, (i - 1) * 8) : 0;
            int streamOffset = i > 0 ? readInt(offsets, (i - 1) * 8 + 4) : 0;
            size = readInt(offsets, i * 8) - start;

            offset = offset - streamOffset;
            break;
        }

        if (i == count) {
            return "";
        }

        try {
            file.seek(start + contentStart);
            byte[] data = new byte[size];
            file.read(data);

            byte[] uncompressed = new byte[1024 * 32];
            Inflater zip = new Inflater();
            zip.setInput(data);
            zip.inflate(uncompressed);
            zip.end();

            // Only the low 24 bits count as the length; the UTF-8 bytes follow.
            int stringLength = readInt(uncompressed, offset) & 0xffffff;
            String result = new String(uncompressed, offset + 4, stringLength, "UTF-8");
            return result;
        } catch (IOException e) {
        } catch (DataFormatException e) {
        }
        return "";
    }

    /**
     * Subtracts each index entry's count until the remainder fits: counts 50 and 40 with entry 70
     * give the second block's entry 20. It returns that entry's text, or null if the block ends
     * first.
     */
    private String readEntryText(int entryOffset) {
        int blockOffset = 0;

        int indexStart = 4;
        while (indexStart < index.length) {
            int wordSize = readInt(index, indexStart);
            blockOffset = readInt(index, indexStart + 4);
            int blockCount = readInt(index, indexStart + 8);
            if (blockCount > entryOffset) {
                break;
            }

            entryOffset -= blockCount;
            indexStart += 4 + wordSize + 8;
        }

        Block block = readCachedBlock(blockOffset);
        byte[] data = block.data;

        int offset = 4;
        int n = entryOffset;
        while (data != null) {
            // Each entry holds a header with the reference count in the top byte and the word
            // length in the low 24 bits, a text offset, the 4-byte references, then the word.
            int entryHeader = readInt(data, offset);
            int offsetCount = entryHeader >> 24;
            int textSize = entryHeader & 0xffffff;

            if (n == 0) {
                return readString(readInt(data, offset + 4));
            }
            n--;

            offset += 8 + offsetCount * 4 + textSize;

            if (offset >= data.length) {
                break;
            }
        }
        return null;
    }

    @Override
    public String getSourceLanguage() {
        return sourceLanguage;
    }

    @Override
    public String[] search(String query, boolean wildcard, int maxMeanings) {
        query = query.toLowerCase(Locale.US);
        Block block = findBlock(query);

        byte[] data;

        data = block.data;
        int offset = 4;

        while (data != null) {
            int entryHeader = readInt(data, offset);
            int metaCount = entryHeader >> 24;
            int textSize = entryHeader & 0xffffff;

            String word;
            try {
                word = new String(data, offset + 8 + metaCount * 4, textSize, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                word = "";
            }
            if (wildcard ? word.toLowerCase(Locale.US).startsWith(query) : word.toLowerCase(Locale.US).equals(query)) {
                if (maxMeanings <= 0) {
                    ArrayList<String> list = new ArrayList<String>();
                    int termIndex = readInt(data, offset + 4);
                    String meaning = readString(termIndex);
                    if (meaning != null && meaning.length() > 0) {
                        list.add(meaning);
                    }

                    for (int i = 0; i < metaCount; i++) {
                        int metaOffset = readInt(data, offset + 8 + (i * 4));
                        String metaMeaning = readEntryText(metaOffset);
                        if (metaMeaning != null && metaMeaning.length() > 0) {
                            list.add(metaMeaning);
                        }
                    }

                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < list.size(); i++) {
                        if (i != 0) {
                            builder.append("\u2424");
                        }
                        builder.append(list.get(i));
                    }
                    return new String[]{word, builder.toString()};
                }
                maxMeanings--;
            } else {
                // A non-matching word that sorts after the query ends the search with null.
                if (compare(word, query) > 0) {
                    return null;
                }
            }

            // Running past the block end follows block.next, where -1 marks the last block, and
            // restarts after the 4 leading bytes.
            offset += 8 + metaCount * 4 + textSize;
            if (offset >= data.length) {
                if (block.next == -1) {
                    break;
                }
                block = readCachedBlock(block.next);
                data = block.data;
                offset = 4;
            }
        }
        return null;
    }

    @Override
    public String getTargetLanguage() {
        return targetLanguage;
    }
}

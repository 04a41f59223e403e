/*
 * Holds one inflated dictionary block, its next-block offset and validity flag.
 */
package com.dordedor.biscuit.dictionary;

/*package*/ class Block {
    final DictionaryReader owner;
    byte[] data;
    int next;
    boolean valid;
    Block(DictionaryReader dictionaryReader) { owner = dictionaryReader; }
}

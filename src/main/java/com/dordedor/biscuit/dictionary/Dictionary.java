package com.dordedor.biscuit.dictionary;

/**
 * Dictionary interface
 */
public interface Dictionary {
    /**
     * Returns source language code.
     */
    String getSourceLanguage();

    /**
     * Returns target language code.
     */
    String getTargetLanguage();

    /**
     * Search a word from the dictionary.
     * Returns the matched term and its meanings joined by U+2424, or null if nothing matches.
     */
    String[] search(String word, boolean allowWildCard, int maxMeanings);
}

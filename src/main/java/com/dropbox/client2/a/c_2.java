/*
 * Subclass of DropboxException that adds no fields or methods of its own.
 */
package com.dropbox.client2.a;

public class c_2 extends DropboxException {
}

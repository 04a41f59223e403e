/*
 * Plain holder for a submitted list name and the position it was requested at.
 */
package com.dordedor.biscuit.view.cookieboxlist;

public class NewListData {
    public String name;
    public int position;
    
    public NewListData(String name, int position) {
        this.name = name;
        this.position = position;
    }
}

/*
 * Lists the fonts bundled as assets. getAssetPath adds the "fonts/" folder, so ROBOTO resolves to
 * fonts/roboto.ttf.
 */
package com.dordedor.view;

public enum FontType {
    ROBOTO("roboto.ttf"),
    ROBOTO_BOLD("roboto_bold.ttf"),
    FUTURA_HEAVY("futura_heavy.ttf"),
    FUTURA_LIGHT("futura_light.ttf"),
    ROBOTO_ITALIC("roboto_italic.ttf"),
    ROBOTO_LIGHT("roboto_light.ttf");

    private String fileName;
    private FontType(String fileName) {
        this.fileName = fileName;
    }

    public String getAssetPath() {
        return "fonts/" + fileName;
    }
}

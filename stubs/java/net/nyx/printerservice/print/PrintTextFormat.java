package net.nyx.printerservice.print;

/**
 * Stand-in for the nyx printer service's text format (not served): alignment and font size.
 */
public class PrintTextFormat {
    private int ali;
    private int font = 24;

    public void setAli(int ali) {
        this.ali = ali;
    }

    public void setFont(int font) {
        this.font = font;
    }
}

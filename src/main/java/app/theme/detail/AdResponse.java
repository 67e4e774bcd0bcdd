/*
 * Parsed ad response: an array of entries, each pairing a position string with an integer
 * duration.
 */
package app.theme.detail;

public class AdResponse{
    @ApiField(name="ads")
    public AdItem[] items;

    public static class AdItem{
        @ApiField(name="pos")
        public String position;
        @ApiField(name="during")
        public int duration;
    }
}

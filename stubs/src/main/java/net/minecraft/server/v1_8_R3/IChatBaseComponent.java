// Stand-in (stubs/): the server's chat text, for the tab list packet; its one nested class reads
// {"text":"..."}.
package net.minecraft.server.v1_8_R3;

public class IChatBaseComponent {
    public final String text;

    public IChatBaseComponent(String text) {
        this.text = text;
    }

    public static class ChatSerializer {
        public static IChatBaseComponent a(String json) {
            return new IChatBaseComponent(json.replaceFirst("(?s)^\\{\"text\":\"(.*)\"\\}$", "$1"));
        }
    }
}

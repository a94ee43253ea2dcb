/*
 * Message types, each tied to a string id, "1" or "2".
 */
package app.net.subscribers;

public enum MessageType {
   INFORMATION("1"),
   STAMP("2");

   private final String id;

   private MessageType(String id) {
      this.id = id;
   }

   public final String getId() {
      return this.id;
   }
}

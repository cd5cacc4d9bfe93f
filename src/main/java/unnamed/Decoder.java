/*
 * One-method string transform that BaseJsonRequest uses both to encode outgoing JSON and to decode
 * replies.
 */
package unnamed;

public interface Decoder {
    String decode(String data);
}

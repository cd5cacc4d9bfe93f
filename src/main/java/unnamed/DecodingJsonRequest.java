/*
 * Encodes request bodies with an RsaEncryptor and leaves reply decoding out, so replies are parsed
 * as received.
 */
package unnamed;

public class DecodingJsonRequest<T> extends BaseJsonRequest<T> {
    private Decoder encoder = new RsaEncryptor();

    @Override
    protected Decoder getEncoder() {
        return encoder;
    }

    @Override
    protected Decoder getDecryptor() {
        return null;
    }
}

package unnamed;

public class DecodingJsonRequest<T> extends BaseJsonRequest<T> {
    /**
     * Outgoing payloads are encoded. Replies are only re-parsed, since there is no decryptor.
     */
    private Decoder decoder = new RsaEncryptor();

    @Override
    protected Decoder getEncoder() {
        return decoder;
    }

    @Override
    protected Decoder getDecryptor() {
        return null;
    }
}

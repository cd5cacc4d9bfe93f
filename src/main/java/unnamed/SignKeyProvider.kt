package unnamed

/**
 * The key appended to the request sign string (RequestHeaderBuilder.buildSignedBody); a placeholder
 * like ChannelSettings' values.
 */
object SignKeyProvider {
    var key = "YOUR_SIGN_KEY"
}

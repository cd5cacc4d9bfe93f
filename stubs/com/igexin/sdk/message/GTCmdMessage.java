// Stand-in for the Getui push SDK's command result (com.igexin, not served).
package com.igexin.sdk.message;

public class GTCmdMessage {
}

// Stand-in for AgentWeb's DefaultWebClient (com.just.agentweb, not served here): only the option
// that the app names.
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays { ASK }
}

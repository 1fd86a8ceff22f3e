/*
 * Reports an error to a Flutter MethodChannel.Result when run. The kind chosen at construction
 * decides what fills in a null code or message. Kind 0 passes the code and message through
 * unchanged, kinds 1 and 2 use the query defaults, and any other kind uses the register defaults.
 */
package app.flutter.result;

import io.flutter.plugin.common.MethodChannel;

public final class ResultErrorTask implements Runnable {
    public final int kind;
    public final MethodChannel.Result result;
    public final String code;
    public final String message;

    public ResultErrorTask(MethodChannel.Result result, String code, String message, int kind) {
        this.kind = kind;
        this.result = result;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        String errorCode;
        String errorMessage;
        String queryMessage = "Tuya queryAllBizDomains failed";
        String queryCode = "QUERY_BIZ_DOMAINS_FAILED";
        // Kinds 1 and 2 give the same result: a null code becomes QUERY_BIZ_DOMAINS_FAILED and a
        // null message becomes the query message. For example, kind 2 with a null code and the
        // message "timeout" reports (QUERY_BIZ_DOMAINS_FAILED, "timeout").
        switch (this.kind) {
            case 0:
                MethodChannel.Result optionalResult = this.result;
                // Only kind 0 accepts a null result. The other kinds call error on the result
                // directly and throw NullPointerException when it is null.
                if (optionalResult != null) {
                    // The code and message are forwarded as given, including nulls; no default is
                    // substituted on this path.
                    optionalResult.error(this.code, this.message, (Object) null);
                    return;
                }
                return;
            case 1:
                MethodChannel.Result queryResult = this.result;
                String givenCode = this.code;
                String resolvedCode = givenCode != null ? givenCode : "QUERY_BIZ_DOMAINS_FAILED";
                String givenMessage = this.message;
                if (givenMessage != null) {
                    queryMessage = givenMessage;
                }
                queryResult.error(resolvedCode, queryMessage, (Object) null);
                return;
            case 2:
                MethodChannel.Result domainsResult = this.result;
                String codeValue = this.code;
                if (codeValue != null) {
                    queryCode = codeValue;
                }
                String messageValue = this.message;
                if (messageValue != null) {
                    queryMessage = messageValue;
                }
                domainsResult.error(queryCode, queryMessage, (Object) null);
                return;
            // Reached for kind 3 and for any other value, including negatives.
            default:
                MethodChannel.Result registerResult = this.result;
                String registerCode = this.code;
                if (registerCode == null) {
                    errorCode = "REGISTER_PUSH_DEVICE_FAILED";
                } else {
                    errorCode = registerCode;
                }
                String registerMessage = this.message;
                if (registerMessage == null) {
                    errorMessage = "registerDevice failed";
                } else {
                    errorMessage = registerMessage;
                }
                registerResult.error(errorCode, errorMessage, (Object) null);
                return;
        }
    }
}

/*
 * Three callbacks bracket a CLI command: beforeExecute at the start, execute with the domain,
 * action, tool and resolved args, then afterExecute with the ToolResult.
 */
package com.calverex.smart.ai.assistant.tool

interface CliExecutionListener {
    /**
     * execute cli start
     *
     * @param requestId the asr requestId
     * @param id the asr taskId
     * @param cli {"cli":"account.list"}
     */
    fun beforeExecute(requestId: String, id: String, cli: String)

    /**
     * cli execution details
     *
     * @param domain cli domain eg: account
     * @param action cli action eg: list
     * @param actionTool cli action tool
     * @param resolvedArgs cli args
     */
    fun execute (domain: String, action: String, actionTool: ActionTool, resolvedArgs: HashMap<String, String>)


    /**
     * execute result
     *
     * @param requestId the asr requestId
     * @param id the asr taskId
     * @param cli {"cli":"account.list"}
     * @param result cli execute result
     */
    fun afterExecute(requestId: String, id: String, cli: String, result: ToolResult)
}

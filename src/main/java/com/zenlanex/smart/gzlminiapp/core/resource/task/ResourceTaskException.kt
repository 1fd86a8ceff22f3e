/*
 * A runtime exception for resource task failures that can also carry a MiniAppErrorDescription,
 * exposed through MiniAppErrorDescriptor. Four constructors mirror RuntimeException's own. The
 * other four take the description first and store it after calling the matching super constructor.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescriptor

class ResourceTaskException : RuntimeException, MiniAppErrorDescriptor {

    /**
     * Stays null when one of the plain constructors is used; being a var, it can also be set after
     * construction.
     */
    override var miniAppErrorDesc: MiniAppErrorDescription? = null

    /**
     * Constructs a new `RuntimeException` that includes the current stack
     * trace.
     */
    constructor() : super()

    /**
     * Constructs a new `RuntimeException` with the current stack trace
     * and the specified detail message.
     *
     * @param detailMessage the detail message for this exception.
     */
    constructor(detailMessage: String?) : super(detailMessage)

    /**
     * Constructs a new `RuntimeException` with the current stack trace,
     * the specified detail message and the specified cause.
     *
     * @param detailMessage the detail message for this exception.
     * @param throwable     the cause of this exception.
     */
    constructor(detailMessage: String?, throwable: Throwable?) : super(
        detailMessage,
        throwable
    )

    /**
     * Constructs a new `RuntimeException` with the current stack trace
     * and the specified cause.
     *
     * @param throwable the cause of this exception.
     */
    constructor(throwable: Throwable?) : super(throwable)

    /**
     * Constructs a new `RuntimeException` that includes the current stack
     * trace.
     */
    constructor(miniAppErrorDesc: MiniAppErrorDescription) : super() {
        // The class has no primary constructor, so the property initializer sets null after
        // super() and before this body runs; assigning here means the passed description is what
        // remains.
        this.miniAppErrorDesc = miniAppErrorDesc
    }

    /**
     * Constructs a new `RuntimeException` with the current stack trace
     * and the specified detail message.
     *
     * @param detailMessage the detail message for this exception.
     */
    constructor(miniAppErrorDesc: MiniAppErrorDescription, detailMessage: String?) : super(
        detailMessage
    ) {
        // The message goes to RuntimeException while the description is kept separately, so
        // getMessage reflects only detailMessage.
        this.miniAppErrorDesc = miniAppErrorDesc
    }

    /**
     * Constructs a new `RuntimeException` with the current stack trace,
     * the specified detail message and the specified cause.
     *
     * @param detailMessage the detail message for this exception.
     * @param throwable     the cause of this exception.
     */
    constructor(miniAppErrorDesc: MiniAppErrorDescription, detailMessage: String?, throwable: Throwable?) : super(
        detailMessage,
        throwable
    ) {
        // Both cause and message are passed up, and the description is attached afterwards in the
        // same order as the other description constructors.
        this.miniAppErrorDesc = miniAppErrorDesc
    }

    /**
     * Constructs a new `RuntimeException` with the current stack trace
     * and the specified cause.
     *
     * @param throwable the cause of this exception.
     */
    constructor(miniAppErrorDesc: MiniAppErrorDescription, throwable: Throwable?) : super(throwable) {
        // With only a cause, RuntimeException derives the message from the cause's toString, or
        // null for a null cause; the description is stored independently of both.
        this.miniAppErrorDesc = miniAppErrorDesc
    }
}

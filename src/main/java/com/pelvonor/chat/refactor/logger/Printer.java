package com.pelvonor.chat.refactor.logger;

/**
 * Entry point for log calls, which can be sent to every adapter added through addAdapter.
 */
public interface Printer {

    /**
     * Provide the additional adapter.
     *
     * @param adapter Have to implement {@link LogAdapter}
     */
    void addAdapter(LogAdapter adapter);

    /**
     * Sets the tag to use for the next log call.
     *
     * @param tag TAG
     * @return printer instance
     */
    Printer t(String tag);

    /**
     * General log function with specific log level
     *
     * @param priority log level
     * @param tag TAG
     * @param message message
     * @param throwable throwable
     */
    void log(int priority, String tag, String message, Throwable throwable);

    /**
     * Various {@code message} for print.
     *
     * @param object any object
     */
    void d(Object object);

    void d(String message, Object... args);

    void e(String message, Object... args);

    /**
     * Same as the other e overload, but also carries a throwable with the message.
     */
    void e(Throwable throwable, String message, Object... args);

    void w(String message, Object... args);

    void i(String message, Object... args);

    void v(String message, Object... args);

    void wtf(String message, Object... args);

    /**
     * Formats the given json content and print it
     *
     * @param json the json content
     */
    void json(String json);

    /**
     * Formats the given xml content and print it
     *
     * @param xml the xml content
     */
    void xml(String xml);

    /**
     * Clear all registered adapters.
     */
    void clearLogAdapters();
}

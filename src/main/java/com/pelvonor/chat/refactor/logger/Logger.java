package com.pelvonor.chat.refactor.logger;

/**
 * Static entry point for logging (used by LoggUtil): every call goes to one shared Printer, which
 * writes through the adapters added with addLogAdapter.
 */
public final class Logger {

    private static Printer printer = new LoggerPrinter();

    private Logger() {
    }

    public static void printer(Printer printer) {
        Logger.printer = printer;
    }

    public static void addLogAdapter(LogAdapter adapter) {
        printer.addAdapter(adapter);
    }

    public static void clearLogAdapters() {
        printer.clearLogAdapters();
    }

    public static Printer t(String tag) {
        return printer.t(tag);
    }

    public static void d(Object object) {
        printer.d(object);
    }

    public static void d(String message, Object... args) {
        printer.d(message, args);
    }

    public static void e(String message, Object... args) {
        printer.e(null, message, args);
    }

    public static void w(String message, Object... args) {
        printer.w(message, args);
    }

    public static void i(String message, Object... args) {
        printer.i(message, args);
    }

    public static void json(String json) {
        printer.json(json);
    }
}

/*
 * A shared Runnable that ends the whole process with exit status 0.
 */
package app.proxy.ui;

public final class ExitRunnable implements Runnable {
    public static final ExitRunnable instance = new ExitRunnable();

    @Override
    public final void run() {
        System.exit(0);
    }
}

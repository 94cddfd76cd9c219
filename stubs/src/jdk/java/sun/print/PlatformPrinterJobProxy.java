/*
 * Stand-in, not the JDK's code: this class replaces java.desktop's own class of this name when
 * the JVM runs with --patch-module java.desktop=stubs/target/jdk-patch. JDK 17 answers its
 * PostScript printer job from PrinterJob.getPrinterJob() whatever the java.awt.printerjob
 * property says, and that job hands its pages to /usr/bin/lpr. Here the property names the job
 * again, so that the stand-in printer of stubs/ takes the pages.
 */
package sun.print;

import java.awt.AWTError;
import java.awt.print.PrinterJob;

public class PlatformPrinterJobProxy {

    public static PrinterJob getPrinterJob() {
        String name = System.getProperty("java.awt.printerjob");
        if (name == null) {
            return new PSPrinterJob();
        }
        try {
            return (PrinterJob) Class.forName(name, true, ClassLoader.getSystemClassLoader())
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new AWTError("PrinterJob not found: " + name);
        }
    }
}

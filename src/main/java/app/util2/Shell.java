/*
 * Runs shell command lines by starting an su or sh process, feeding it the commands on standard
 * input and collecting its exit code and, optionally, its output. The runCommand and runCommands
 * overloads all funnel into execute, converting a single command or a List into a String array and
 * defaulting isNeedResultMsg to true when it is omitted; checkRoot uses runCommand to test whether
 * su works. execute packs the outcome into a CommandResult, whose exitCode stays -1 when the
 * commands are empty or the process could not be run. Every method first consults PatchProxy.proxy
 * and returns its result when isSupported is set.
 */
package app.util2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class Shell {
    public static final String SU = "su";
    public static final String SH = "sh";
    public static final String COMMAND_EXIT = "exit\n";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String LINE_SEP = "\n";

    /**
     * Throws so the class, used only through static members, cannot be instantiated.
     */
    public Shell() {
        throw new AssertionError();
    }

    public static boolean checkRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1394, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Runs echo root through su without reading output; an exit code of 0 is taken as root
        // being available, while an exec failure leaves the -1 default.
        return runCommand("echo root", true, false).exitCode == 0;
    }

    public static CommandResult runCommand(String command, boolean isRooted) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command, new Byte(isRooted ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 1395, new Class[]{String.class, Boolean.TYPE}, CommandResult.class);
        if (proxyResult.isSupported) {
            return (CommandResult) proxyResult.result;
        }
        // Single-command form that always collects output.
        return execute(new String[]{command}, isRooted, true);
    }

    public static CommandResult runCommands(List<String> commands, boolean isRooted) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{commands, new Byte(isRooted ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 1396, new Class[]{List.class, Boolean.TYPE}, CommandResult.class);
        if (proxyResult.isSupported) {
            return (CommandResult) proxyResult.result;
        }
        // A null list passes through as null so execute returns its -1 result rather than throwing
        // here.
        return execute(commands == null ? null : commands.toArray(new String[0]), isRooted, true);
    }

    public static CommandResult runCommands(String[] commands, boolean isRooted) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{commands, new Byte(isRooted ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 1397, new Class[]{String[].class, Boolean.TYPE}, CommandResult.class);
        if (proxyResult.isSupported) {
            return (CommandResult) proxyResult.result;
        }
        return execute(commands, isRooted, true);
    }

    public static CommandResult runCommand(String command, boolean isRooted, boolean isNeedResultMsg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command, new Byte(isRooted ? (byte) 1 : 0), new Byte(isNeedResultMsg ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 1398, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}, CommandResult.class);
        if (proxyResult.isSupported) {
            return (CommandResult) proxyResult.result;
        }
        return execute(new String[]{command}, isRooted, isNeedResultMsg);
    }

    public static CommandResult runCommands(List<String> commands, boolean isRooted, boolean isNeedResultMsg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{commands, new Byte(isRooted ? (byte) 1 : 0), new Byte(isNeedResultMsg ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 1399, new Class[]{List.class, Boolean.TYPE, Boolean.TYPE}, CommandResult.class);
        if (proxyResult.isSupported) {
            return (CommandResult) proxyResult.result;
        }
        return execute(commands == null ? null : commands.toArray(new String[0]), isRooted, isNeedResultMsg);
    }

    /**
     * Holds the shell's exit code, or -1 when nothing ran, plus stdout and stderr text, which are
     * null unless output was requested.
     */
    public static class CommandResult {
        public int exitCode;
        public String output;
        public String errorOutput;

        public CommandResult(int exitCode) {
            this.exitCode = exitCode;
        }

        public CommandResult(int exitCode, String output, String errorOutput) {
            this.exitCode = exitCode;
            this.output = output;
            this.errorOutput = errorOutput;
        }
    }

    // Output lines are read while the process runs and concatenated without separators
    public static CommandResult execute(String[] commands, boolean isRooted, boolean isNeedResultMsg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{commands, new Byte(isRooted ? (byte) 1 : 0), new Byte(isNeedResultMsg ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 1400, new Class[]{String[].class, Boolean.TYPE, Boolean.TYPE}, CommandResult.class);
        if (proxyResult.isSupported) {
            return (CommandResult) proxyResult.result;
        }
        int result = -1;
        if (commands == null || commands.length == 0) {
            return new CommandResult(-1, null, null);
        }
        Process process = null;
        DataOutputStream os = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        try {
            // Only the shell program is launched; the commands go to its standard input, so their
            // text is interpreted by the shell itself.
            process = Runtime.getRuntime().exec(isRooted ? SU : SH);
            os = new DataOutputStream(process.getOutputStream());
            int length = commands.length;
            for (int i = 0; i < length; i++) {
                String command = commands[i];
                // Null entries are skipped; each command is written as bytes in the platform
                // default charset and followed by a newline so the shell runs it as one line.
                if (command != null) {
                    os.write(command.getBytes());
                    os.writeBytes(LINE_SEP);
                    os.flush();
                }
            }
            // Sending exit makes the shell terminate after the commands, so the stream reads reach
            // end-of-file and waitFor returns.
            os.writeBytes(COMMAND_EXIT);
            os.flush();
            if (isNeedResultMsg) {
                successMsg = new StringBuilder();
                errorMsg = new StringBuilder();
                successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
                errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                // stderr is read on its own thread while stdout is read here, so that neither
                // pipe fills up and stops the shell before it exits.
                final BufferedReader errorReader = errorResult;
                final StringBuilder errorText = errorMsg;
                Thread errorDrain = new Thread(() -> {
                    try {
                        while (true) {
                            String errorLine = errorReader.readLine();
                            if (errorLine == null) {
                                break;
                            }
                            errorText.append(errorLine);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                });
                errorDrain.start();
                while (true) {
                    String line = successResult.readLine();
                    if (line == null) {
                        break;
                    }
                    successMsg.append(line);
                }
                // Joining before waitFor and before errorMsg is read ensures the stderr text is
                // complete and visible to this thread.
                errorDrain.join();
            }
            // An interrupted join or wait, or an exec failure such as a missing su binary, lands
            // in a catch and leaves result at -1.
            result = process.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            // Streams are closed and the process destroyed whether or not an exception occurred; a
            // close failure is printed and does not skip destroy.
            try {
                if (os != null) {
                    os.close();
                }
                if (successResult != null) {
                    successResult.close();
                }
                if (errorResult != null) {
                    errorResult.close();
                }
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            if (process != null) {
                process.destroy();
            }
        }
        // Output fields are null when isNeedResultMsg was false, since the builders were never
        // created.
        return new CommandResult(result, successMsg == null ? null : successMsg.toString(), errorMsg != null ? errorMsg.toString() : null);
    }
}

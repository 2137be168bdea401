/* Stand-in for AndPermission 2.x's RequestExecutor: execute() asks the system, cancel() gives up. */
package com.yanzhenjie.permission;

public interface RequestExecutor {
    void execute();

    void cancel();
}

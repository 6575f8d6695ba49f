/*
 * Gives access to the app's current Application, which ViewHelper reads.
 */
package com.zalnoren.utilities;

import com.zalnoren.data.Application;

public interface IApplication {
    Application getEventApplication();
}

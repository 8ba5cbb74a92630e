/*
 * Abstract builder base that gives each instance its own empty Bundle for arguments.
 */
package app.args;

import android.os.Bundle;

public abstract class ArgsBuilder<I extends ArgsBuilder<I, F>, F> {
    public Bundle args = new Bundle();
}

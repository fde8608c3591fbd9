/*
 * A dialog button listener that reports the error "Operation denied by user." to its
 * ConsentRequest owner on any click, whatever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

public final class DeniedClickListener implements DialogInterface.OnClickListener {
    public final ConsentRequest owner;
    public DeniedClickListener(ConsentRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        owner.reportError("Operation denied by user.");
    }
}

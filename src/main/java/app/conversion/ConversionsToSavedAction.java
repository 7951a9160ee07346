/*
 * Navigation directions for the action from the conversions screen to the saved screen. The single
 * fromConverter flag is passed as a boolean in the arguments bundle, and equals, hashCode and
 * toString all depend on that flag alone.
 */
package app.conversion;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.torvenex.pdftoimage.pdftojpg.converter.R;

public final class ConversionsToSavedAction implements NavDirections {
    public ConversionsToSavedAction(boolean fromConverter) {
        this.fromConverter = fromConverter;
    }

    /**
     * The no-argument form navigates with fromConverter set to false.
     */
    public ConversionsToSavedAction() {
        this(false);
    }

    @Override
    public int getActionId() {
        return R.id.action_conversionsScreenFragment_to_savedFragment;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // The key "fromConverter" must match the argument name the destination reads.
        result.putBoolean("fromConverter", this.fromConverter);
        return result;
    }


    public String toString() {
        StringBuilder builder = new StringBuilder("ActionConversionsScreenFragmentToSavedFragment(");
        return builder.append("fromConverter=").append(this.fromConverter).append(')').toString();
    }

    public int hashCode() {
        // Equal actions always share the same flag, so returning 1 for true and 0 for false keeps
        // hashCode consistent with equals.
        return this.fromConverter ? 1 : 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ConversionsToSavedAction)) {
            return false;
        } else {
            ConversionsToSavedAction action = (ConversionsToSavedAction) other;
            return this.fromConverter == action.fromConverter;
        }
    }

    public final boolean fromConverter;
}

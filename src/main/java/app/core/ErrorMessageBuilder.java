/*
 * Maps exception classes to string resource IDs for error messages through EventBus's
 * ExceptionToResourceMapping, falling back to the default message ID. It also supplies the
 * EventBus to use, which is the library's default bus when none is set.
 */
package app.core;

import android.content.res.Resources;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.util.ExceptionToResourceMapping;

public class ErrorMessageBuilder {
    public final ExceptionToResourceMapping mappings = new ExceptionToResourceMapping();
    public final Resources resources;
    public final int defaultMessageResId;
    public final int titleResId;
    public String errorMessage;
    public Class<?> dialogEventType;
    public EventBus eventBus;
    public int pendingCode;
    public boolean reportEnabled = true;

    public ErrorMessageBuilder(Resources resources, int titleResId, int messageResId) {
        this.resources = resources;
        this.titleResId = titleResId;
        this.defaultMessageResId = messageResId;
    }

    public EventBus getEventBus() {
        // An explicitly set eventBus wins; otherwise EventBus.getDefault() is looked up on each
        // call.
        return this.eventBus == null ? EventBus.getDefault() : this.eventBus;
    }

    /**
     * Returns this so several mappings can be chained on one builder.
     */
    public ErrorMessageBuilder addMapping(Class<? extends Throwable> error, int messageResId) {
        this.mappings.addMapping(error, messageResId);
        return this;
    }

    public int getMessageResId(Throwable exception) {
        // A null result means no mapping covers this throwable, so the constructor's default
        // message ID is used.
        Integer value = this.mappings.mapThrowable(exception);
        if (value != null) {
            return value.intValue();
        }
        String tag = EventBus.TAG;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("No specific message ressource ID found for ");
        stringBuilder.append(exception);
        return this.defaultMessageResId;
    }

    public void setDefaultEventTypeOnDialogClosed(Class<?> eventType) {
        this.dialogEventType = eventType;
    }
}

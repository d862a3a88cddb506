/*
 * Describes a view to be reported to the OMID ad-session library as a friendly obstruction,
 * together with its FriendlyObstructionPurpose and an optional reason, all read back through the
 * getters.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;

import com.iab.omid.library.adcolony.adsession.FriendlyObstructionPurpose;

public class FriendlyObstruction {

  private final WeakViewReference viewWrapper;
  private final String viewClassName;

  private final FriendlyObstructionPurpose purpose;
  private final String description;

  public FriendlyObstruction(
      View friendlyView, FriendlyObstructionPurpose purpose, @Nullable String reason) {
    // The view is held only through a WeakViewReference. Its canonical class name is captured
    // here, so getViewClassName still answers after the view itself is gone.
    viewWrapper = new WeakViewReference(friendlyView);
    viewClassName = friendlyView.getClass().getCanonicalName();

    this.purpose = purpose;
    description = reason;
  }

  public FriendlyObstructionPurpose getPurpose() {
    return purpose;
  }

  public String getDescription() {
    return description;
  }

  public String getViewClassName() {
    return viewClassName;
  }

  public WeakViewReference getViewWrapper() {
    return viewWrapper;
  }
}

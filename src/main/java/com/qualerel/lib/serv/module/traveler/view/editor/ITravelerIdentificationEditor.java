/*
 * Declares the contract for a traveler editor that handles identification documents, adding to the
 * common editor contract a checker, the list of offered identification types, an info-level
 * callback, the ID card value and a per-type delete query.
 */
package com.qualerel.lib.serv.module.traveler.view.editor;

import com.qualerel.lib.serv.module.traveler.entity.IdentificationType;
import com.qualerel.lib.serv.module.traveler.utils.TravelerInfoChecker;

import java.util.ArrayList;

public interface ITravelerIdentificationEditor extends ITravelerEditor {
    interface OnInfoLevelChangeListener {
        void onInfoLevelChange(int infoLevel, String infoTip);
    }

    void setInfoChecker(TravelerInfoChecker infoChecker);
    void setSupportIdentificationTypes(ArrayList<IdentificationType> supportIdentifications);
    void setOnInfoLevelChangeListener(OnInfoLevelChangeListener onInfoLevelChangeListener);
    String getIDCardValue();
    boolean isIdentificationToDelete(IdentificationType type);
}

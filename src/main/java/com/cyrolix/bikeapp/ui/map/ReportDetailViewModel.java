/*
 * Looks up a map object by report ID for display. Callers set an ID on reportIdInput, and
 * reportDetail switches to the LiveData that the report repository returns for that ID, so
 * observers of reportDetail see the current report's resource.
 */
package com.cyrolix.bikeapp.ui.map;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cyrolix.bikeapp.core.data.repository.common.Resource;
import com.cyrolix.bikeapp.cyclenow.ReportRepository;
import com.cyrolix.bikeapp.data.model.MapObject;
import com.cyrolix.bikeapp.preferences.TtfPreferences;
import com.cyrolix.bikeapp.ui.lifecycle.Transforms;

public class ReportDetailViewModel extends ViewModel {

    public final ReportRepository reportRepository;
    public final TtfPreferences ttfPreferences;
    /**
     * This is the input side, and setting a new ID here makes reportDetail follow a new repository
     * lookup.
     */
    public final MutableLiveData<String> reportIdInput = new MutableLiveData<>();
    public final LiveData<Resource<MapObject>> reportDetail;

    public ReportDetailViewModel(ReportRepository reportRepository, TtfPreferences ttfPreferences) {
        this.reportRepository = reportRepository;
        this.ttfPreferences = ttfPreferences;

        // Mapping through the Transforms helper means each new ID starts a new getMapObject call,
        // and reportDetail then tracks that result instead of the old one.
        reportDetail = Transforms.switchMapNullable(reportIdInput, this.reportRepository::getMapObject);
    }
}

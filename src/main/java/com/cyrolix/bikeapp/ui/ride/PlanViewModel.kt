/*
 * Loads routing plans for a response id, tracks which plan the user has picked, and derives a
 * display order, a plan specification and a save/share action from them. Setting `_responseId`
 * starts a repository request through `transformLatest`, and the result reaches `planLiveData`.
 * The mediators in `init` watch both that result and `_selectedPlanId`, so a change to either one
 * recomputes `_planOrder` and `_selectedPlan`. `savePlan` waits for the selected plan and then for
 * both place names before it writes anything. `getNavigationMetadata` and the share intent only
 * read the current state.
 */
package com.cyrolix.bikeapp.ui.ride

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.cyrolix.bikeapp.api.backend.PlanOrder
import com.cyrolix.bikeapp.api.backend.WrappedPlans
import com.cyrolix.bikeapp.api.backend.routing.plan.Plan
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.utils.livedata.observeOnce
import com.cyrolix.bikeapp.cyclenow.PersistentFeaturesRepository
import com.cyrolix.bikeapp.data.model.SavedPlan
import com.cyrolix.bikeapp.dbtasks.PlaceRepository
import com.cyrolix.bikeapp.pojos.ModeSelector
import com.cyrolix.bikeapp.pojos.NavigationMetadata
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.pojos.TargetLocation
import com.cyrolix.bikeapp.routing.PlanRepository
import com.cyrolix.ucdublin.R
import java.util.LinkedList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.transformLatest
import timber.log.Timber

class PlanViewModel(
    application: Application,
    private val planRepository: PlanRepository,
    private val placeRepository: PlaceRepository,
    val persistentFeaturesRepository: PersistentFeaturesRepository,
) : AndroidViewModel(application) {

    /**
     * Assigning an id starts a load. Assigning null emits nothing, so `planLiveData` keeps
     * whatever result it last held.
     */
    val _responseId: MutableStateFlow<String?> = MutableStateFlow(null)

    val _planOrder = MediatorLiveData<PlanOrder?>()

    val _selectedPlanId = MutableLiveData<Int?>()

    val _planSpec = MutableLiveData<PlanSpecification?>()

    val _selectedPlan = MediatorLiveData<Plan?>()

    val _lockedPlans = MutableLiveData<Set<Int>>()

    /**
     * `transformLatest` cancels a request that is still running when a newer id arrives, so only
     * the latest id's result is emitted. `asLiveData` collects only while the LiveData has active
     * observers, which here come through the mediators.
     */
    val planLiveData: LiveData<Resource<WrappedPlans>> = _responseId.transformLatest { id ->
        if (id == null) return@transformLatest

        emit(planRepository.requestPlansById(id).toResource())
    }.asLiveData()

    init {
        // A new result and a new selection both rebuild the order, so the order is correct
        // whichever of the two arrives last.
        _planOrder.addSource(planLiveData) {
            rebuildPlanOrder()
        }

        _planOrder.addSource(_selectedPlanId) {
            rebuildPlanOrder()
        }

        // A result that is not `Success`, or no selected id, sets the selected plan to null.
        _selectedPlan.addSource(planLiveData) { resource ->
            _selectedPlan.value = _selectedPlanId.value?.let { id ->
                (resource as? Success)?.data?.getPlanByPlanId(id)
            }
        }

        _selectedPlan.addSource(_selectedPlanId) { id ->
            _selectedPlan.value = id?.let { (planLiveData.value as? Success)?.data?.getPlanByPlanId(it) }
        }
    }

    fun getResponseId() = _responseId.value

    /**
     * The order is rebuilt only when the result is `Success` and an id is selected. Otherwise the
     * order becomes null and the locked set is cleared. This method also writes `_selectedPlan`,
     * on top of what the `init` sources already do.
     */
    fun rebuildPlanOrder() {
        val resource = planLiveData.value
        val existingSelectedPlanId = _selectedPlanId.value
        if (resource is Success && existingSelectedPlanId != null) {
            val plans = resource.data

            // The selected plan goes last, the others in reverse order before it.
            _planOrder.value = plans?.let {
                var selectedFound = false
                // Example: plan ids [1,2,3] with 2 selected. Id 1 gives [1], id 2 is skipped, id 3
                // is added in front to give [3,1], and the selected id is appended to give
                // [3,1,2]. If the selected id is not among the plans, the result is only the
                // reversed list.
                val order = it.plans.fold(LinkedList<Int>()) { acc, plan ->
                    if (plan.id != existingSelectedPlanId) {
                        acc.addFirst(plan.id)
                    } else {
                        selectedFound = true
                    }
                    acc
                }
                if (selectedFound) {
                    order.addLast(existingSelectedPlanId)
                }
                PlanOrder(order)
            } ?: PlanOrder(IntArray(0))

            // The specification is built only once. Later results keep the first one, which takes
            // its origin and destination from the plans and uses bike mode.
            if (_planSpec.value == null) {
                _planSpec.value = plans?.run {
                    PlanSpecification(
                        origin?.let { TargetLocation(it, null) },
                        destination?.let { TargetLocation(it, null) },
                        ArrayList<TargetLocation>(),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        ModeSelector.BIKE,
                        true,
                        null,
                        null,
                        null,
                        null,
                        ArrayList(LinkedHashSet()),
                        true,
                    )
                }
            }

            _selectedPlan.value = plans.getPlanByPlanId(existingSelectedPlanId)
            persistentFeaturesRepository.plansLimit
            // Both branches leave the locked set empty.
            _lockedPlans.value = emptySet()
        } else {
            _lockedPlans.value = emptySet()
            _planOrder.value = null
        }
    }

    /**
     * The value is set only when the id actually changes, so selecting the same plan again does
     * not rebuild the order.
     */
    fun selectPlan(id: Int) {
        val existingId = _selectedPlanId.value
        if (existingId == null || existingId != id) {
            _selectedPlanId.value = id
        }
    }

    val selectedPlan: LiveData<Plan?>
        get() = _selectedPlan

    val planOrder: LiveData<PlanOrder?>
        get() = _planOrder

    val lockedPlans: LiveData<Set<Int>>
        get() = _lockedPlans

    /**
     * The returned LiveData becomes false straight away if the plan, response id or specification
     * is missing. It becomes true only after both place names resolve and the save call returns.
     * If either name never resolves, nothing is emitted.
     */
    fun savePlan(share: Boolean): LiveData<Boolean> = MutableLiveData<Boolean>().apply {
        selectedPlan.observeOnce {
            val id = getResponseId()
            val profile = _planSpec.value

            if (it == null || id == null || profile == null) {
                Timber.w("unable to parse plan to save")
                value = false
                return@observeOnce
            }

            val sustainability = it.getAppropriateSustainability()
            val distanceMeters = it.stats.distanceMeters
            val durationSeconds = it.stats.durationSeconds

            val startName = placeRepository.getPlaceName(it.start)
            val endName = placeRepository.getPlaceName(it.end)

            // Combines both place names into a single pair.
            var startValue: String? = null
            var endValue: String? = null
            // A pair is emitted only when both names are non-null, whichever lookup finishes
            // first. This check is why the `!!` on the pair below does not throw.
            val names = MediatorLiveData<Pair<String?, String?>>()
            names.addSource(startName) { name ->
                startValue = name
                if (startValue != null && endValue != null) {
                    names.value = Pair(startValue, endValue)
                }
            }
            names.addSource(endName) { name ->
                endValue = name
                if (startValue != null && endValue != null) {
                    names.value = Pair(startValue, endValue)
                }
            }

            names.observeOnce { (first, second) ->
                val plan = SavedPlan(
                    id,
                    it.id,
                    first!!,
                    second!!,
                    sustainability,
                    distanceMeters,
                    durationSeconds,
                    profile,
                    share,
                    System.currentTimeMillis(),
                )

                // `postValue` lets the result be delivered whatever thread this callback runs on.
                planRepository.savePlan(plan, !share)
                postValue(true)
            }
        }
    }

    /**
     * Returns null if the response id, plan order or specification is missing. The inner
     * `return@let null` makes a missing specification produce null as well.
     */
    fun getNavigationMetadata() = _responseId.value
        ?.let { response ->
            _planOrder.value?.let { order ->
                NavigationMetadata(
                    response,
                    order,
                    _planSpec.value
                        ?: return@let null,
                )
            }
        }

    /**
     * Without a response id there is nothing to share, so null is returned. Otherwise the id is
     * put into a plan link, and that link goes inside the localized share text.
     */
    fun createShareRideIntent(): Intent? {
        val share = getResponseId()
            ?.let { id ->

                @Suppress("HardCodedStringLiteral")
                "https://plans.example/plan#responseId=$id"
            }
            ?: return null

        return Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(
                Intent.EXTRA_SUBJECT,
                getApplication<Application>().getText(R.string.share_plan_subject),
            )
            putExtra(
                Intent.EXTRA_TEXT,
                getApplication<Application>().getString(
                    R.string.share_plan_text,
                    getApplication<Application>().getString(R.string.app_name),
                    share,
                ),
            )
            type = "text/plain"
        }.let { Intent.createChooser(it, getApplication<Application>().getText(R.string.share_ride)) }
    }

}

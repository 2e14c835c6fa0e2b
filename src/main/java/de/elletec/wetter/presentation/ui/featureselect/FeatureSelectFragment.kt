/*
 * Lists runtime feature flags and sends the user's changes either to stored preferences or to the
 * view model. After dependency injection in onCreate, the view collects the view model's state and
 * rebuilds the list adapter for each feature list it receives. The adapter gets three callbacks.
 * Toggles and dropdown choices are written through a RuntimeFeatureFlagProvider built on the
 * injected preferences. Button and text-prompt features become view intents, a prompt dialog or an
 * application-wide symbol override.
 */
package de.elletec.wetter.presentation.ui.featureselect

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import de.elletec.wetter.R
import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.data.helper.PreferencesHelper
import de.elletec.wetter.databinding.FragmentFeatureflagBinding
import de.elletec.wetter.presentation.ui.activities.HomeActivity
import de.elletec.wetter.presentation.ui.adapter.FeatureFlagAdapter
import de.elletec.wetter.presentation.ui.fragments.PromptDialogFragment
import de.elletec.wetter.presentation.utils.featureFlag.Feature
import de.elletec.wetter.presentation.utils.featureFlag.FeatureFlag
import de.elletec.wetter.presentation.utils.featureFlag.FeatureTypes
import de.elletec.wetter.presentation.utils.featureFlag.RuntimeFeatureFlagProvider
import de.elletec.wetter.presentation.utils.repeatOnResumedState
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

class FeatureSelectFragment : Fragment(R.layout.fragment_featureflag) {

    @Inject
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var preferencesHelper: PreferencesHelper


    @Inject
    lateinit var viewModelFactory: FeatureSelectFragmentViewModel.Factory
    /**
     * The delegate is lazy, so viewModelFactory must be injected in onCreate before the first
     * access in onViewCreated, or the lateinit read fails.
     */
    internal val viewModel: FeatureSelectFragmentViewModel by viewModels { viewModelFactory }

    private val binding: FragmentFeatureflagBinding by viewBinding(FragmentFeatureflagBinding::bind)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_featureflag, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection goes through the host activity's component, so the fields above stay
        // uninitialised if there is no activity at this point.
        if (activity != null) {
            (activity as HomeActivity).activityComponent().inject(this)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout manager is set once here, while the adapter is replaced on every state
        // emission below.
        binding.recyclerviewFeatureflag.layoutManager = LinearLayoutManager(context)

        // Each new viewState builds a fresh adapter from its features list, discarding the
        // previous one.
        repeatOnResumedState {
            viewModel.viewState.collectLatest { viewState ->
                initializeRecyclerView(viewState.features)
            }
        }
    }

    /**
     * A new RuntimeFeatureFlagProvider is created per call over the same preferences, so flag
     * values are read from storage rather than kept in the fragment.
     */
    internal fun initializeRecyclerView(features : List<FeatureFlag>) {
        val featureFlagProvider =
            RuntimeFeatureFlagProvider(preferences, preferencesHelper)

        val onCheckedChange = { feature: Feature, isChecked: Boolean ->
            //weather or rain topic subscription status should be verified if premium feature is toggled
            if (feature == FeatureFlag.SUBSCRIBED_PREMIUM) {
                // The subscription intents are sent before the flag itself is stored.
                toggleTopicPremiumSubscribe(isChecked)
            }
            featureFlagProvider.setFeatureEnabled(feature, isChecked)
        }

        // The selected option string is passed to the provider unchanged.
        val onDropdownSelect = { feature: Feature, selectedOption: String ->
            featureFlagProvider.changeSelectedOption(feature, selectedOption)
        }

        binding.recyclerviewFeatureflag.adapter =
            FeatureFlagAdapter(
                features,
                featureFlagProvider,
                preferencesHelper,
                onCheckedChange,
                onDropdownSelect,
                handleFeatureButtonClick
            )
    }

    private fun toggleTopicPremiumSubscribe(isChecked: Boolean) {
        // The same checked value drives both the weather topic and the rain topic, weather first.
        viewModel.sendViewIntent(FeatureSelectFragmentViewModel.ViewIntent.UpdateWeatherTopicSubscription(isChecked))
        viewModel.sendViewIntent(FeatureSelectFragmentViewModel.ViewIntent.UpdateRainTopicSubscription(isChecked))
    }


    /**
     * As a property initialised at construction, this lambda already exists when
     * initializeRecyclerView hands it to the adapter.
     */
    private val handleFeatureButtonClick: (Feature) -> Unit = { feature ->
        when (feature.type) {
            FeatureTypes.BUTTON -> {
                // Among BUTTON features, only the reset-forecast-feedback key triggers an action;
                // any other button key does nothing.
                if (feature.key == FeatureFlag.RESET_FORECAST_FEEDBACK.key) {
                    viewModel.sendViewIntent(FeatureSelectFragmentViewModel.ViewIntent.ResetForecastFeedbackCompletedTimestamp)
                }
            }
            FeatureTypes.TEXTPROMPT -> {
                val promptDialog = PromptDialogFragment().apply {
                    // Only the generic module prompt is prefilled, with a sample JSON module
                    // definition; every other prompt starts empty.
                    preAddedText =
                        if (feature.key == FeatureFlag.GENERIC_MODULE.key) "{\"date\": \"28.04.2022\",\"title\": \"Tag des Blattes\",\"color\": \"#FFFFFF\",\"description\": \"Der Tag der Blattes ist ein sch\u00f6ner Tag\",\"textSpacePercent\": \"70\",\"linkUrl\": \"https://google.de\",\"imageUrl\": \"https://media.istockphoto.com/photos/back-lit-leaf-picture-id629801422?k=20&m=629801422&s=612x612&w=0&h=U60j1WotyMBob4DRESH3lVjp3W3-8NJNns5B34bW1rc=\",\"moduleSlot\": \"meteogramm\",\"overrideTitle\": \"\"} "
                        else ""
                    // Each key check runs independently, and empty input is ignored. A non-empty
                    // entry subscribes to a custom topic, sets the symbol override on the
                    // application instance if one exists, or saves a mock generic module,
                    // depending on the feature's key.
                    onSubmitAction = {
                        if (feature.key == FeatureFlag.CUSTOM_SUBSCRIPTION.key &&
                            it.isNotEmpty()
                        ) this@FeatureSelectFragment.viewModel.sendViewIntent(
                            FeatureSelectFragmentViewModel.ViewIntent.SubscribeToTopic(
                                it
                            )
                        )
                        if (feature.key == FeatureFlag.OVERRIDE_WATHER_SYMBOL.key && it.isNotEmpty())
                            WeatherApplication.app?.symbolOverride = it
                        if (feature.key == FeatureFlag.GENERIC_MODULE.key && it.isNotEmpty())
                            this@FeatureSelectFragment.viewModel.sendViewIntent(
                                FeatureSelectFragmentViewModel.ViewIntent.SaveMockGenericModule(
                                    it
                                )
                            )
                    }
                    // The feature's explanation text becomes the dialog title.
                    title = feature.explanation
                }

                // Using the child fragment manager ties the dialog's lifecycle to this fragment
                // rather than to the activity.
                promptDialog.show(getChildFragmentManager(), "PromptDialogFragment")
            }
            else -> Timber.d("No idea how feature of type ${feature.type} got a button click.")
        }
    }

}

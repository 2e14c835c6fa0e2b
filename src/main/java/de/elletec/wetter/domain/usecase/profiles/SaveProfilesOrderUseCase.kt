package de.elletec.wetter.domain.usecase.profiles

import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.repository.ProfileRepository
import de.elletec.wetter.domain.model.profiles.ProfileTypeEntity
import de.elletec.wetter.domain.model.profiles.mapToDataModel
import javax.inject.Inject

/**
 * Use case responsible for saving the order of profiles.
 *
 * This class acts as a bridge between the domain layer and the repository,
 * encapsulating the logic for persisting the profile order.
 *
 * @property profileRepository An instance of the [ProfileRepository]
 * that will be used to interact with the underlying data source
 * to save the ordered list of profiles.
 */
class SaveProfilesOrderUseCase @Inject constructor(
    private val profileRepository: ProfileRepository
){
    /**
     * Invokes the use case logic to save the order of profiles.
     *
     * This function takes a list of profile types, represented as domain entities,
     * and converts them to their corresponding data model representation.
     * It then delegates the saving of the profile order to the underlying repository.
     *
     * @param orderedProfileList The ordered list of profile types as domain entities.
     *
     * @return The [Result] returned by the repository for the save operation.
     */
    suspend operator fun invoke(orderedProfileList: List<ProfileTypeEntity>): Result<Unit> {
        // List.map keeps both order and size. The position of each type in the input is the
        // position the repository receives. Duplicates and an empty list are passed on unchanged,
        // not rejected here.
        return profileRepository.saveProfilesOrder(
            orderedProfileList.map { it.mapToDataModel() }
        )
    }
}

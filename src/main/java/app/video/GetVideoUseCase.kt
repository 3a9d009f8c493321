/*
 * Turns the numeric stretch id into its decimal string, so id 42 asks for "42", and returns
 * whatever the repository gives.
 */
package app.video

import java.io.File
import javax.inject.Inject
import repository.SetDateLastOpenedUseCase

/** A stretch's video, named by the stretch's id, fetched the way the app fetches videos; null when it can't be had. */
class GetVideoUseCase @Inject constructor(private val videoRepository: SetDateLastOpenedUseCase) {
    suspend operator fun invoke(id: Long): File? = videoRepository.fetch(id.toString())
}

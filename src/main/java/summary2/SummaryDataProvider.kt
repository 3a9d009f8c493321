package summary2

import summary.SummaryRepository

class SummaryDataProvider(
    private val summaryDataStore: SummaryRepository,
) : GetRoutineIdUseCase {

    /**
     * Each call fetches the flow from summaryDataStore again.
     */
    override fun invoke() = summaryDataStore.flow()
}

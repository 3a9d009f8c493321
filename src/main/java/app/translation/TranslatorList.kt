package app.translation

/**
 * Lista imutável de tradutores.
 */
class TranslatorList(
    val translators: List<TranslatorService>,
)

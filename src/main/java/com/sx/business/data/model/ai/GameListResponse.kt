/*
 * Mutable nested model of entertainment entries, each holding a type, VIP flag, icon URL and an
 * optional Config with one slot per game kind. Lists and configs default to null, so readers must
 * null-check them.
 */
package com.sx.business.data.model.ai

class GameListResponse {
    var entertainmentList: List<Entertainment>? = null

    class Entertainment {
        var type: String? = null
        /**
         * Defaults to false, so an entry counts as open unless this is set.
         */
        var isVipRequired: Boolean = false
        var iconUrl: String? = null
        var config: Config? = null

        class Config {
            var cheesyPickupLinesConfig: CheesyPickupLinesConfig? = null
            var complimentGeneratorConfig: ComplimentGeneratorConfig? = null
            var poetryHelperConfig: PoetryHelperConfig? = null
            var truthQuestionsConfig: TruthQuestionsConfig? = null

            /**
             * Typed as Any, so these two configs have no fixed shape and must be cast by the
             * reader.
             */
            var dreamInterpretationConfig: Any? = null
            var philosophyMasterConfig: Any? = null

            class CheesyPickupLinesConfig {
                var categories: List<String>? = null
                var generationTypes: List<String>? = null
            }

            class ComplimentGeneratorConfig {
                var dimensions: List<String>? = null
            }

            class PoetryHelperConfig {
                var poetryTypes: List<String>? = null
            }

            // TruthQuestionsConfig 定义，包含 difficultyLevels
            class TruthQuestionsConfig {
                var difficultyLevels: List<DifficultyLevel>? = null

                // DifficultyLevel 内部类，用于表示难度名称和描述
                class DifficultyLevel(
                    val name: String,
                    val description: String
                )
            }
        }
    }
}

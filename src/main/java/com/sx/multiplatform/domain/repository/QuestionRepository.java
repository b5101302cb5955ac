package com.sx.multiplatform.domain.repository;

import com.sx.multiplatform.domain.model.question.RecommendedQuestions;
import com.sx.multiplatform.domain.model.question.RelationshipStages;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Both methods suspend. getRecommendedQuestions requires a non-null string.
 */
public interface QuestionRepository {
    @Nullable
    Object getRecommendedQuestions(@NotNull String str, @NotNull Continuation<? super List<RecommendedQuestions>> continuation);

    @Nullable
    Object getRelationshipStages(@NotNull Continuation<? super List<RelationshipStages>> continuation);
}

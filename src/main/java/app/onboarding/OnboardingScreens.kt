/*
 * Composable pages for an onboarding flow. Each page draws one kind of OnboardingItem and reports
 * user actions through callbacks; selections and the chosen time stay with the caller. The two
 * description pages share titleSubtitleScreen and differ only in whether a tap anywhere or a
 * gradient button advances. The select pages render one chip or choice button per enum constant
 * and pass the caller's current selection in by constant name. They convert a tapped name back
 * with valueOf before calling the matching callback. The select and time pages pin a
 * gradientButton to the bottom with the scaffold's bottom inset added to its padding, and the
 * select lists end with a spacer tall enough to scroll past it.
 */
package app.onboarding

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.R
import app.picker.TimePicker
import app.selection.SelectableChip
import app.selection.gradientButton
import app.selection.ChoiceButton
import app.theme.BodyTextColor
import app.theme.TitleTextColor
import coil.compose.AsyncImage
import onboarding2.BodyPart
import onboarding2.CautionArea
import onboarding2.Condition
import onboarding2.ConditionType
import onboarding2.Experience
import onboarding2.Goal
import onboarding2.OnboardingItem
import onboarding2.OnboardingMultipleSelectType
import onboarding2.OnboardingSingleSelectType
import java.time.LocalTime

/**
 * Lays out a title, an image above it, a subtitle below it and a caller-supplied button slot at
 * the bottom. Only the title is centered on the parent; the image and subtitle are linked to the
 * title's edges, so they move with it as the title wraps onto more lines.
 */
@Composable
fun titleSubtitleScreen(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    image: Int,
    onScreenTouch: () -> Unit,
    continueButton: @Composable (() -> Unit)
) {
    // indication = null removes the press ripple, so a tap on the page calls onScreenTouch with no
    // visual feedback.
    ConstraintLayout(
        modifier = modifier.clickable(
            interactionSource = MutableInteractionSource(),
            indication = null,
        ) {
            onScreenTouch()
        },
    ) {
        val (imageRef, titleRef, subtitleRef, buttonRef) = createRefs()

        AsyncImage(
            model = image,
            contentDescription = "description image",
            modifier = Modifier.constrainAs(imageRef) {
                // The image hangs 32dp above the title's top edge rather than from the parent, so
                // a taller title pushes the image upward.
                bottom.linkTo(titleRef.top, margin = 32.dp)
                centerHorizontallyTo(parent)
            }.size(100.dp).clip(CircleShape),
            contentScale = ContentScale.Crop,
        )
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 32.dp).constrainAs(titleRef) {
                // centerTo centers the title on both axes, making it the vertical anchor for the
                // image and the subtitle.
                centerTo(parent)
            },
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = TitleTextColor,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.sp
            )
        )
        Text(
            text = subtitle,
            modifier = Modifier.padding(horizontal = 32.dp).constrainAs(subtitleRef) {
                // The subtitle starts 16dp under the title's bottom edge, so it shifts down as the
                // title grows.
                top.linkTo(titleRef.bottom, margin = 16.dp)
                centerHorizontallyTo(parent)
            },
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = BodyTextColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.15.em
            )
        )
        Box(
            modifier = Modifier.constrainAs(buttonRef) {
                // The button slot sits 48dp above the bottom and, with fillToConstraints,
                // stretches between the 24dp start and end margins; its height follows its
                // content.
                bottom.linkTo(parent.bottom, margin = 48.dp)
                start.linkTo(parent.start, margin = 24.dp)
                end.linkTo(parent.end, margin = 24.dp)
                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
            }
        ) {
            // An empty lambda, as the tap page passes, leaves this Box with nothing inside.
            continueButton.invoke()
        }
    }
}

/**
 * Description page that advances only through its Next button. onScreenTouch is a no-op, so taps
 * elsewhere on the screen do nothing.
 */
@Composable
fun DescriptionItemWithButtonPage(
    modifier: Modifier = Modifier,
    item: OnboardingItem.DescriptionItemWithButton,
    onContinue: () -> Unit,
) {
    titleSubtitleScreen(
        modifier = modifier,
        title = item.title,
        subtitle = item.subtitle,
        image = item.image,
        onScreenTouch = {},
        continueButton = {
            gradientButton(
                label = stringResource(R.string.next).uppercase(),
                onClick = {
                    onContinue()
                }
            )
        }
    )
}

/**
 * Description page that advances on a tap anywhere on the layout. The button slot is given an
 * empty lambda, so no button is drawn.
 */
@Composable
fun DescriptionItemWithTapPage(
    modifier: Modifier = Modifier,
    item: OnboardingItem.DescriptionItemWithTap,
    onContinue: () -> Unit,
) {
    titleSubtitleScreen(
        modifier = modifier,
        title = item.title,
        subtitle = item.subtitle,
        image = item.image,
        onScreenTouch = onContinue,
        continueButton = {
        }
    )
}

/**
 * Multi-select page where item.type picks which enum the chips list and which selected list and
 * callback pair are used; the other pairs are ignored for that type. Chip callbacks only forward
 * to the caller, and the page shows a new selection only after the caller passes an updated list.
 */
@Composable
fun MultipleSelectPage(
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues,
    item: OnboardingItem.MultipleSelectItem,
    onContinue: () -> Unit,
    onGoalSelected: (Goal) -> Unit,
    onGoalUnSelected: (Goal) -> Unit,
    selectedGoals: List<Goal>,
    onFocusPartSelected: (BodyPart) -> Unit,
    onFocusPartUnSelected: (BodyPart) -> Unit,
    selectedFocusParts: List<BodyPart>,
    onObteToSelected: (CautionArea) -> Unit,
    onObteToUnSelected: (CautionArea) -> Unit,
    selectedObteTo: List<CautionArea>,
    onConditionsAndConcernsSelected: (Condition) -> Unit,
    onConditionsAndConcernsUnSelected: (Condition) -> Unit,
    selectedConditionsAndConcerns: List<Condition>,
) {
    val continueText = stringResource(R.string.next).uppercase()
    val skipText = stringResource(R.string.skip).uppercase()
    // The label starts as the Next text and changes only in the effect below. That effect runs
    // after the first composition and again whenever either keyed list changes. For GOALS and
    // FOCUS_PARTS the else branch keeps the current value, so those pages keep the Next text.
    var buttonText by remember { mutableStateOf(continueText) }
    // Example: on CAUTION_AREAS with selectedObteTo empty, the label becomes the Skip text. Once
    // the caller passes a one-element list, the key changes and the label turns to Next. Clearing
    // the list switches it back to Skip.
    LaunchedEffect(selectedObteTo, selectedConditionsAndConcerns) {
        // the label depends on whether anything has been selected yet
        buttonText = when (item.type) {
            OnboardingMultipleSelectType.CAUTION_AREAS -> if (selectedObteTo.isEmpty()) skipText else continueText
            OnboardingMultipleSelectType.CONCERNS_AND_CONDITIONS -> if (selectedConditionsAndConcerns.isEmpty()) skipText else continueText
            else -> buttonText
        }
    }

    ConstraintLayout(
        modifier = modifier,
    ) {
        val (headerRef, goalRef, buttonRef) = createRefs()

        Column(
            modifier = Modifier.constrainAs(headerRef) {
                top.linkTo(parent.top, margin = 56.dp)
                start.linkTo(parent.start, margin = 24.dp)
                end.linkTo(parent.end, margin = 24.dp)
            }.padding(horizontal = 32.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = item.title,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = TitleTextColor,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.sp
                )
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = item.subtitle,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = BodyTextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.15.em
                )
            )
        }


        // The chip column is linked only at its top, 16dp under the header. The button is drawn
        // over it, and the trailing spacer lets the last chips scroll clear of the button.
        Column(
            modifier = Modifier.constrainAs(goalRef) {
                top.linkTo(headerRef.bottom, margin = 16.dp)
                start.linkTo(parent.start, margin = 24.dp)
                end.linkTo(parent.end, margin = 24.dp)
            }.verticalScroll(rememberScrollState()).padding(horizontal = 24.dp),
        ) {
            Spacer(modifier = Modifier.height(24.dp))
            when (item.type) {
                OnboardingMultipleSelectType.GOALS -> {
                    // One chip per Goal constant, in declaration order. Selection is matched by
                    // constant name. The name a chip hands back goes through Goal.valueOf, which
                    // throws IllegalArgumentException for any string that is not a constant name.
                    Goal.values().forEach { goal ->
                        SelectableChip(
                            goal.name,
                            stringResource(goal.label),
                            selectedGoals.map { it.name },
                            { name -> onGoalSelected.invoke(Goal.valueOf(name)) },
                            { name -> onGoalUnSelected.invoke(Goal.valueOf(name)) },
                        )
                    }

                }
                // Same name round trip as the goals branch, for BodyPart constants.
                OnboardingMultipleSelectType.FOCUS_PARTS -> {
                    BodyPart.values().forEach { bodyPart ->
                        SelectableChip(
                            bodyPart.name,
                            stringResource(bodyPart.label),
                            selectedFocusParts.map { it.name },
                            { name -> onFocusPartSelected.invoke(BodyPart.valueOf(name)) },
                            { name -> onFocusPartUnSelected.invoke(BodyPart.valueOf(name)) },
                        )
                    }
                }
                // CAUTION_AREAS and CONCERNS_AND_CONDITIONS are the only two types whose selected
                // lists also drive the Skip/Next label above.
                OnboardingMultipleSelectType.CAUTION_AREAS -> {
                    CautionArea.values().forEach { cautionArea ->
                        SelectableChip(
                            cautionArea.name,
                            stringResource(cautionArea.label),
                            selectedObteTo.map { it.name },
                            { name -> onObteToSelected.invoke(CautionArea.valueOf(name)) },
                            { name -> onObteToUnSelected.invoke(CautionArea.valueOf(name)) },
                        )
                    }
                }
                OnboardingMultipleSelectType.CONCERNS_AND_CONDITIONS -> {
                    Condition.values().forEach { condition ->
                        SelectableChip(
                            condition.name,
                            stringResource(condition.label),
                            selectedConditionsAndConcerns.map { it.name },
                            { name -> onConditionsAndConcernsSelected.invoke(Condition.valueOf(name)) },
                            { name -> onConditionsAndConcernsUnSelected.invoke(Condition.valueOf(name)) },
                        )
                    }
                }
            }
            // Blank space equal to the bottom inset plus 132dp closes the list. For example, a
            // 24dp inset gives 156dp, which lets the last chip scroll up above the overlaid
            // button.
            Spacer(modifier = Modifier.height(paddingValues.calculateBottomPadding() + 132.dp))
        }

        // zIndex(8f) draws the button above the chip column, which keeps the default zIndex of 0,
        // wherever the two overlap. Skip and Next both call the same onContinue; only the label
        // differs.
        gradientButton(
            modifier = Modifier.zIndex(8f).constrainAs(buttonRef) {
                // This page adds a 16dp constraint margin below the button on top of
                // bottomPadding. The single-select and time pages link to the bottom with no
                // margin.
                bottom.linkTo(parent.bottom, margin = 16.dp)
                start.linkTo(parent.start, margin = 24.dp)
                end.linkTo(parent.end, margin = 24.dp)
                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
            },
            label = buttonText,
            onClick = onContinue,
            bottomPadding = paddingValues.calculateBottomPadding() + 16.dp,
        )
    }

}

/**
 * Single-choice page for DAILY_MOMENT or EXPERIENCE. The caller holds the chosen value and passes
 * it back as dailyMoment or experience, with null meaning nothing has been picked yet. The Next
 * button's onClick calls onContinue without checking whether a choice exists.
 */
@Composable
fun SingleSelectPage(
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues,
    item: OnboardingItem.SingleSelectItem,
    onContinue: () -> Unit,
    dailyMoment: ConditionType?,
    onDailyMomentValueChanged: (ConditionType) -> Unit,
    experience: Experience?,
    onExperienceSelected: (Experience) -> Unit,
) {
    ConstraintLayout(
        modifier = modifier,
    ) {
        val (headerRef, choicesRef, buttonRef) = createRefs()

        Column(
            modifier = Modifier.constrainAs(headerRef) {
                // The header sits 32dp below the top here, against 56dp on the multi-select page.
                top.linkTo(parent.top, margin = 32.dp)
                start.linkTo(parent.start, margin = 24.dp)
                end.linkTo(parent.end, margin = 24.dp)
            }.padding(horizontal = 32.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val title = item.title
            val subtitle = item.subtitle
            Text(
                text = title,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = TitleTextColor,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.sp
                )
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = subtitle,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = BodyTextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.15.em
                )
            )
        }

        Column(
            modifier = Modifier.constrainAs(choicesRef) {
                // The choices start 156dp under the header and fill the width between the 24dp
                // start and end margins.
                top.linkTo(headerRef.bottom, margin = 156.dp)
                start.linkTo(parent.start, margin = 24.dp)
                end.linkTo(parent.end, margin = 24.dp)
                width = Dimension.fillToConstraints
            }.verticalScroll(rememberScrollState()).padding(horizontal = 24.dp),
        ) {
            Spacer(modifier = Modifier.height(24.dp))
            when (item.type) {
                OnboardingSingleSelectType.DAILY_MOMENT -> {
                    // Each ConditionType constant becomes a ChoiceButton keyed by its name.
                    // selectedId is dailyMoment's name, or null when nothing is chosen, so that no
                    // button matches. The name handed back is mapped with ConditionType.valueOf,
                    // which throws for a non-constant name.
                    ConditionType.values().forEach { moment ->
                        val momentLabel = stringResource(moment.labelRes)
                        ChoiceButton(
                            id = moment.name,
                            title = momentLabel,
                            selectedId = dailyMoment?.name,
                        ) { name ->
                            onDailyMomentValueChanged(ConditionType.valueOf(name))
                        }
                    }
                }

                OnboardingSingleSelectType.EXPERIENCE -> {
                    // Same name round trip for Experience; experience?.name marks the current
                    // pick, and null marks none.
                    Experience.values().forEach { value ->
                        val expLabel = stringResource(value.labelRes)
                        ChoiceButton(
                            id = value.name,
                            title = expLabel,
                            selectedId = experience?.name,
                        ) { name -> onExperienceSelected(Experience.valueOf(name)) }
                    }
                }
            }
            // Same bottom clearance as the multi-select list: the inset plus 132dp, so the last
            // choice can scroll above the button.
            Spacer(modifier = Modifier.height(paddingValues.calculateBottomPadding() + 132.dp))
        }

        // The label is always the Next text here; this page has no Skip wording.
        gradientButton(
            modifier = Modifier.zIndex(8f).constrainAs(buttonRef) {
                // Linked to the parent bottom with no margin, so the gap below the button comes
                // only from bottomPadding, the inset plus 16dp.
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start, margin = 24.dp)
                end.linkTo(parent.end, margin = 24.dp)
                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
            },
            label = stringResource(R.string.next).uppercase(),
            onClick = {
                onContinue()
            },
            bottomPadding = paddingValues.calculateBottomPadding() + 16.dp,
        )
    }
}

/**
 * Time page that shows the caller's LocalTime in a TimePicker. The page never changes the time
 * itself: it calls onPickTime and shows whatever time the caller passes on the next composition.
 * Skip and Next are separate callbacks, so the caller can tell them apart.
 */
@Composable
fun TimeInputPage(
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues,
    item: OnboardingItem.TimeInputItem,
    time: LocalTime,
    onPickTime: () -> Unit,
    onSkip: () -> Unit,
    onContinue: () -> Unit
) {
    ConstraintLayout(
        modifier = modifier,
    ) {
        val (titleRef, subtitleRef, pickerRef, skipRef, buttonRef) = createRefs()

        Text(
            text = item.title,
            modifier = Modifier.padding(start = 32.dp, top = 32.dp, end = 32.dp).constrainAs(titleRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = TitleTextColor,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.sp
            )
        )
        Text(
            text = item.subtitle,
            modifier = Modifier.padding(start = 32.dp, end = 32.dp).constrainAs(subtitleRef) {
                // The subtitle hangs 12dp under the title and moves down with it.
                top.linkTo(titleRef.bottom, margin = 12.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = BodyTextColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.15.em
            )
        )

        // The picker is centered on the whole layout and has no link to the subtitle, so its
        // position does not depend on the text above it.
        TimePicker(
            modifier = Modifier.constrainAs(pickerRef) {
                // Padding comes before fillMaxWidth, so the picker's content spans the full width
                // minus 32dp on each side.
                centerTo(parent)
            }.padding(32.dp).fillMaxWidth(),
            time = time,
            onPickTime = onPickTime
        )

        TextButton(
            onClick = {
                onSkip()
            },
            modifier = Modifier.constrainAs(skipRef) {
                // The Skip button sits 8dp above the Next button and moves with it if the button's
                // height changes.
                bottom.linkTo(buttonRef.top, margin = 8.dp)
                centerHorizontallyTo(parent)
            }
        ) {
            Text(text = stringResource(R.string.skip).uppercase())
        }

        gradientButton(
            modifier = Modifier.zIndex(8f).constrainAs(buttonRef) {
                // Linked to the parent bottom with no margin; the space below the button comes
                // only from bottomPadding.
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start, margin = 24.dp)
                end.linkTo(parent.end, margin = 24.dp)
                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
            },
            label = stringResource(R.string.next).uppercase(),
            onClick = {
                onContinue()
            },
            bottomPadding = paddingValues.calculateBottomPadding() + 16.dp,
        )
    }
}

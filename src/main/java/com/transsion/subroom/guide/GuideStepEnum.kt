package com.transsion.subroom.guide

/** The first-run guide's pages, in order; a page's step is its ordinal. */
enum class GuideStepEnum {
    GUIDE_STEP_1,
    GUIDE_STEP_2
}

package com.bravario.bend.app.testing

/**
 * Empty activity used as a host by instrumented tests.
 */
class AndroidTestActivity : BaseTestActivity()

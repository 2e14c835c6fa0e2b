package de.elletec.wetter.presentation.profile

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<html>
<head><title>Phases</title></head>
<body>
<f:view>
	<table id="tblPhases"><h:panelGroup binding="#{PhaseListModel.tblPhases}" /></table>
</f:view>
</body>
</html>

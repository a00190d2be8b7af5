<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<head><title>PriroVan</title></head>
<body>
<form method="post" action="j_security_check">
	<% if (request.getParameter("error") != null) { %><p>The user name or password is not valid.</p><% } %>
	<label>User <input type="text" name="j_username"/></label>
	<label>Password <input type="password" name="j_password"/></label>
	<input type="submit" value="Sign in"/>
</form>
</body>
</html>
